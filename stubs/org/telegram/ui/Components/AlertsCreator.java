/*
 * Stand-in for the host client's AlertsCreator: the few ready-made alerts the app opens (a link
 * confirmation, and the premium status and offers the app added to the host, which hand on to
 * the app's BillingManager: manage the subscription, buy a plan).
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.model.PremiumStatus;
import com.dortator.model.PricePlan;

import app.dortator.proxy.BillingManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class AlertsCreator {

    /** Opens the url; with ask, only after the user confirms it in a dialog. */
    public static void showOpenUrlAlert(BaseFragment fragment, String url, boolean punycode, boolean ask) {
        // The punycode argument is ignored in this stub, whereas the Telegram client's version
        // uses it to decide whether the confirmation shows the link's host in its punycode form.
        if (fragment == null || fragment.getParentActivity() == null || TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = fragment.getParentActivity();
        if (!ask) {
            openUrl(activity, url);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocaleController.getString("OpenUrlTitle", R.string.OpenUrlTitle));
        builder.setMessage(LocaleController.formatString("OpenUrlAlert2", R.string.OpenUrlAlert2, url));
        builder.setPositiveButton(LocaleController.getString("Open", R.string.Open), (dialog, which) -> openUrl(activity, url));
        builder.setNegativeButton(activity.getString(android.R.string.cancel), null);
        fragment.showDialog(builder.create());
    }

    private static void openUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse("https://" + url);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            org.telegram.messenger.FileLog.e(e);
        }
    }

    /** Shows the user's premium subscription; fresh marks one just bought. */
    public static void showPremiumStatusDialog(Activity activity, boolean fresh, PremiumStatus status) {
        if (activity == null || status == null) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (status.getExpiryTime() > 0) {
            message.append(LocaleController.formatString("PremiumExpires", R.string.PremiumExpires, DateFormat.getDateInstance().format(new Date(status.getExpiryTime()))));
        }
        if (status.isAutoRenewing()) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(LocaleController.getString("PremiumAutoRenewing", R.string.PremiumAutoRenewing));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(fresh ? LocaleController.getString("PremiumActivated", R.string.PremiumActivated) : LocaleController.getString("PremiumStatusTitle", R.string.PremiumStatusTitle));
        if (message.length() > 0) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(activity.getString(android.R.string.ok), null);
        builder.setNegativeButton(LocaleController.getString("PremiumManage", R.string.PremiumManage), (dialog, which) -> BillingManager.openSubscriptionSettings(activity));
        builder.show();
    }

    /** Lists the premium plans on offer, one row each (plan name and price); a row starts its purchase. */
    public static void showPremiumOffersDialog(Activity activity, List<PricePlan> plans) {
        if (activity == null || plans == null || plans.isEmpty()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (PricePlan plan : plans) {
            TextView row = new TextView(activity);
            row.setText(LocaleController.formatString("PremiumPlanLine", R.string.PremiumPlanLine, BillingManager.getPlanName(plan.getDuration()), plan.getPrice()));
            row.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(12), AndroidUtilities.dp(24), AndroidUtilities.dp(12));
            row.setOnClickListener(v -> {
                builder.create().dismiss();
                BillingManager.getInstance().launchPurchaseFlow(activity, plan);
            });
            rows.addView(row);
        }
        builder.setTitle(LocaleController.getString("PremiumOffersTitle", R.string.PremiumOffersTitle));
        builder.setView(rows);
        builder.setPositiveButton(activity.getString(android.R.string.ok), null);
        builder.show();
    }
}
