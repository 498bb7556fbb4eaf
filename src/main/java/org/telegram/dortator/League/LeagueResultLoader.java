/*
 * Per-account controller for a league and invite campaign: it fetches and stores the campaign
 * config, loads join info, leaderboard, ranking and standing data, and builds the league popups.
 * Most decisions read the config that fetchCampaign decrypts and saves through SettingsStore, so
 * most methods return early or fall back until one is stored. checkLeagueStatus drives the
 * automatic flow: it loads join info and then chooses the win popup or the join prompt. The join
 * button leads into showLeaguePopup, which picks the update prompt, the invite page, a rewarded ad
 * step or LeagueFragment. The join, update, win and help popups share one dialogShowing flag, and
 * each load kind has its own in-flight flag that drops overlapping calls.
 */
package org.telegram.dortator.League;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import network.ApiClient;
import app.dortator.proxy.InstallManager;

import com.dortator.model.BaseRequest;
import com.dortator.model.InviteCampaign;
import com.dortator.model.InviteCodeRequest;
import com.dortator.model.LastItemRequest;
import com.dortator.model.LeaderboardInfo;
import com.dortator.model.LeagueJoinInfo;
import com.dortator.model.LeagueStanding;
import com.dortator.model.RankRange;
import com.dortator.model.RankingInfo;
import com.dortator.model.TaskReward;
import com.dortator.model.TaskScore;
import com.dortator.model.TaskType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ads.RewardedAdSource;
import ads.AdManager;
import ads.ConsentManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.bd1;
import org.telegram.tgnet.bf1;
import org.telegram.tgnet.l3_2;
import org.telegram.tgnet.m50;
import org.telegram.tgnet.n0_2;
import org.telegram.tgnet.sv;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.Premium.StarParticlesView;
import org.telegram.ui.Components.Premium.l1_2;
import org.telegram.ui.Components.RLottieImageView;

import api.ApiEndpoints;
import api.ApiException;
import api.ConfigCipherStore;


import settings.AppInfo;
import settings.SettingsStore;

import app.ui.widgets.WinnerDistributionView;

import effects.StarBackgroundView;

public class LeagueResultLoader extends BaseController {
    /**
     * Holds one loader per account index, filled lazily by getInstance; an index outside 0 to 4
     * throws ArrayIndexOutOfBoundsException.
     */
    private static volatile LeagueResultLoader[] Instance = new LeagueResultLoader[5];

    /**
     * Each flag guards one request kind. While a flag is set, a second load of that kind returns
     * at once without calling its callback. Both onError and onSuccess clear the flag.
     */
    private boolean standingLoading;
    private boolean leaderboardLoading;
    private boolean rankingLoading;
    private boolean joinInfoLoading;
    /** True while a campaign fetch is in flight, so the stored config may still change. */
    private volatile boolean campaignLoading;
    /**
     * Assigned only when showJoinPopup adds a button, and read by the body layout's onMeasure
     * override.
     */
    private l1_2 actionButton;
    /**
     * The join/update, win and help popups share this flag. Each returns early while it is true
     * and sets it after show(), and its dismiss handler clears it. The rewarded video and rewarded
     * interstitial popups neither check nor set it.
     */
    private boolean dialogShowing;
    /**
     * Overwritten by each popup that builds the star header, so it holds the views of the most
     * recent one.
     */
    private StarParticlesView starParticlesView;
    private StarBackgroundView starBackgroundView;

    public LeagueResultLoader(int num) {
        super(num);
    }

    public static LeagueResultLoader getInstance(int num) {
        LeagueResultLoader localInstance = Instance[num];
        if (localInstance == null) {
            // Double-checked locking: the first unsynchronized read serves the common case, and
            // the second read under the class lock stops two threads from each creating a loader
            // for the same account.
            synchronized (LeagueResultLoader.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new LeagueResultLoader(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Response handler for fetchUser. Only AvatarInfo elements are stored and other element types
     * are skipped. reloadLeagueList is posted whenever the list is non-empty, so rows drawn with a
     * fallback name can redraw. Other response types and errors are ignored.
     */
    private void onUsersLoaded(n0_2 response, sv error) {
        if (response instanceof bf1) {
            ArrayList<?> allUsers = ((bf1) response).a;
            ArrayList<AvatarInfo> res = new ArrayList<>();
            for (int i = 0; i < allUsers.size(); i++) {
                if (allUsers.get(i) instanceof AvatarInfo) {
                    res.add((AvatarInfo) allUsers.get(i));
                }
            }
            MessagesController.getInstance(currentAccount).putUsers(res, false);
            // The test is on allUsers, not res, so a reply whose elements are all non-AvatarInfo
            // still posts the reload.
            if (!allUsers.isEmpty()) {
                NotificationCenter.getInstance(currentAccount).postNotificationNameOnUIThread(NotificationCenter.reloadLeagueList);
            }
        }
    }


    /**
     * Shows either the update prompt (isUpdate) or the join prompt. Title and description fall
     * back to localized strings when title or desc is null or empty. hasAutoJoined replaces the
     * description, and no action button is added. Any exception is swallowed, so a failed build
     * leaves no dialog and dialogShowing unchanged.
     */
    public void showJoinPopup(Activity activity, BaseFragment fragment, boolean isUpdate, boolean hasAutoJoined, int leagueId, String title, String desc) {
        try {
            // Returns before building any view while another popup guarded by dialogShowing is
            // open, or when there is nowhere to show it.
            if (dialogShowing || activity == null || fragment == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Taken from the builder up front so the button lambdas below can capture it and
            // dismiss it themselves.
            AlertDialog dialog = builder.c();
            // The vertical content column; it is wrapped in a ScrollView further down.
            LinearLayout bodyLayout = new LinearLayout(activity) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    // After the normal pass, actionButton is measured again at exactly its own
                    // measured width plus 32dp and its measured height. For example, 200dp wide
                    // becomes 232dp.
                    if (actionButton != null) {
                        actionButton.measure(MeasureSpec.makeMeasureSpec(actionButton.getMeasuredWidth() + AndroidUtilities.dp(32), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(actionButton.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    }

                }
            };
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout containerView = new FrameLayout(activity);
            // Header frame for the two star views. It is added first, so it sits above the title
            // in the vertical column.
            bodyLayout.addView(containerView, LayoutHelper.r(LayoutHelper.MATCH_PARENT, 160, Gravity.CENTER));
            // Animation runs only while the view is attached to a window; detaching pauses it
            // again.
            starBackgroundView = new StarBackgroundView(activity, 1) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    setPaused(false);
                }

                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    setPaused(true);
                }
            };
            // A 50x50 bitmap filled with the 0.5 midpoint blend of the two colors below serves as
            // the star background.
            Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(ColorUtils.blendARGB(Theme.F1(Theme.Mi), Theme.F1(Theme.Z4), 0.5f));
            starBackgroundView.setBackgroundBitmap(bitmap);
            starBackgroundView.config.startColor = Theme.Mi;
            starBackgroundView.config.starColor = Theme.Li;
            starBackgroundView.config.apply();

            starParticlesView = new StarParticlesView(activity) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    starParticlesView.setPaused(false);
                }

                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    starParticlesView.setPaused(true);
                }

                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            starParticlesView.c.q = true;
            starParticlesView.c.P = false;
            starParticlesView.c.Q = true;
            starParticlesView.c.M = true;
            starParticlesView.c.f();
            // Particles are added before the background, so FrameLayout draws the background view
            // over them. The background view also keeps a reference to the particles view.
            starBackgroundView.setStarParticlesView(starParticlesView);
            containerView.addView(starParticlesView, LayoutHelper.e(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));
            containerView.addView(starBackgroundView, LayoutHelper.c(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

            TextView titleView = new TextView(activity);
            titleView.setTextColor(Theme.F1(Theme.v6));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"), Typeface.BOLD);
            if (isUpdate) {
                titleView.setText(LocaleController.getString("UpdateDialogTitle", R.string.UpdateDialogTitle));
            } else {
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(LocaleController.getString("JoinDialogTitle", R.string.JoinDialogTitle));
                } else {
                    titleView.setText(title);
                }
            }

            bodyLayout.addView(titleView, LayoutHelper.s(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 0, 24, 0, 24));

            TextView descriptionView = new TextView(activity);
            descriptionView.setTextColor(Theme.F1(Theme.o6));
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            descriptionView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            descriptionView.setMovementMethod(new AndroidUtilities.LinkMovementMethodMy());
            descriptionView.setGravity(Gravity.CENTER);
            descriptionView.setLineSpacing(AndroidUtilities.dp(2), 1);
            bodyLayout.addView(descriptionView, LayoutHelper.s(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 8, 8, 8, 12));
            if (isUpdate) {
                descriptionView.setText(LocaleController.getString("UpdateDialogDesc", R.string.UpdateDialogDesc));
            } else {
                if (hasAutoJoined) {
                    descriptionView.setText(LocaleController.getString("JoinDialogDescJoined", R.string.JoinDialogDescJoined));
                } else {
                    if (TextUtils.isEmpty(desc)) {
                        descriptionView.setText(LocaleController.getString("JoinDialogDesc", R.string.JoinDialogDesc));
                    } else {
                        descriptionView.setText(desc);
                    }
                }
            }
            // The update prompt always gets a button, and a join request gets one; an auto-joined
            // notice gets none. Update clicks go to openUpdate and join clicks go to joinLeague,
            // and both dismiss the dialog themselves.
            if (isUpdate || !hasAutoJoined) {
                actionButton = new l1_2(activity, AndroidUtilities.dp(8), true, null, true);
                if (isUpdate) {
                    actionButton.p(LocaleController.getString("UpdateAppNow", R.string.UpdateAppNow), view -> openUpdate(activity, dialog, view));
                } else {
                    actionButton.p(LocaleController.getString("JoinLeague", R.string.JoinLeague), view -> joinLeague(activity, fragment, dialog, view));
                }
                bodyLayout.addView(actionButton, LayoutHelper.s(LayoutHelper.WRAP_CONTENT, 44, Gravity.CENTER, 8, 24, 8, 0));
            }
            // The column is wrapped in a ScrollView without scrollbar or overscroll, so tall
            // content can still scroll on short screens.
            ScrollView body = new ScrollView(activity);
            body.setVerticalScrollBarEnabled(false);
            body.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
            body.setPadding(AndroidUtilities.dp(32), AndroidUtilities.dp(28), AndroidUtilities.dp(32), AndroidUtilities.dp(38));
            body.addView(bodyLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            builder.J(body);
            builder.y(this::onPopupDismissed);
            dialog.show();
            dialogShowing = true;
            // Bookkeeping after a successful show. An auto-joined notice stores leagueId and logs
            // it. A join request stores the current ConnectionsManager time, and checkLeagueStatus
            // compares getLastShowJoinDialogTime plus joinPopupPeriod against the same clock. Each
            // case logs its own analytics event.
            if (!isUpdate) {
                if (hasAutoJoined) {
                    SettingsStore.getInstance(currentAccount).setLastJoinedLeagueId(leagueId);
                    Bundle bundle = new Bundle();
                    bundle.putString("league_id", String.valueOf(leagueId));
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowJoinedLeaguePopup", bundle);
                } else {
                    SettingsStore.getInstance(currentAccount).setLastShowJoinDialogTime(ConnectionsManager.getInstance(currentAccount).getCurrentTimeMillis());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowJoinLeagueRequestPopup", null);
                }
            } else {
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowUpdateLeaguePopup", null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Click handler of the update button: it opens the update page, dismisses the prompt and logs
     * the click. view is unused; it only matches the click lambda's shape.
     */
    private static void openUpdate(Activity activity, AlertDialog dialog, View view) {
        AppInfo.getInstance().openUpdatePage(activity);
        dialog.dismiss();
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("UpdateNowClicked", null);
    }

    /**
     * Click handler of the join button. It goes through this account's loader into showLeaguePopup
     * with offerRewardedVideo false, so this path never offers the rewarded-video dialog. It may
     * still reach the invite page, the rewarded interstitial or LeagueFragment.
     */
    private void joinLeague(Activity activity, BaseFragment fragment, AlertDialog dialog, View view) {
        getInstance(currentAccount).showLeaguePopup(activity, fragment, false);
        dialog.dismiss();
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("JoinLeagueClicked", null);
    }

    /**
     * Congratulation popup for a won league: a gift animation that replays on tap, a localized
     * title and a localized text, with no button. It returns early while another guarded popup is
     * open. On success it stores leagueId through setLastWonLeagueId, which checkLeagueStatus
     * compares against the server's won id, and logs the id. Any exception is swallowed, and then
     * nothing is stored.
     */
    public void showWinPopup(Context context, int leagueId) {
        try {
            if (dialogShowing || context == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LinearLayout bodyLayout = new LinearLayout(context);
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            RLottieImageView imageView = new RLottieImageView(context);
            imageView.h(R.raw.premium_gift, 140, 140);
            imageView.f();
            imageView.setOnClickListener(view -> replayGift(imageView, view));
            bodyLayout.addView(imageView, LayoutHelper.r(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

            TextView titleTextView = new TextView(context);
            titleTextView.setTextColor(Theme.F1(Theme.v6));
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"), Typeface.BOLD);
            titleTextView.setText(LocaleController.getString("WinDialogTitle", R.string.WinDialogTitle));
            bodyLayout.addView(titleTextView, LayoutHelper.s(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 0, 24, 0, 24));

            TextView descriptionView = new TextView(context);
            descriptionView.setTextColor(Theme.F1(Theme.o6));
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            descriptionView.setText(LocaleController.getString("WinDialogDesc", R.string.WinDialogDesc));
            descriptionView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            descriptionView.setMovementMethod(new AndroidUtilities.LinkMovementMethodMy());
            descriptionView.setGravity(Gravity.CENTER);
            descriptionView.setLineSpacing(AndroidUtilities.dp(2), 1);
            bodyLayout.addView(descriptionView, LayoutHelper.s(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 8, 8, 8, 12));
            ScrollView body = new ScrollView(context);
            body.setVerticalScrollBarEnabled(false);
            body.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
            body.setPadding(AndroidUtilities.dp(32), AndroidUtilities.dp(24), AndroidUtilities.dp(32), AndroidUtilities.dp(38));
            body.addView(bodyLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            builder.J(body);
            builder.y(this::onWinDismissed);
            // Created and shown in one step; no handle is kept because no button needs to dismiss
            // it.
            builder.c().show();
            dialogShowing = true;
            SettingsStore.getInstance(currentAccount).setLastWonLeagueId(leagueId);
            Bundle bundle = new Bundle();
            bundle.putString("league_id", String.valueOf(leagueId));
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowWinPopup", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * The three dismiss handlers of the win, join/update and help popups all do the same thing:
     * they clear dialogShowing so the next guarded popup can open.
     */
    private void onWinDismissed(DialogInterface dialogInterface) {
        dialogShowing = false;
    }

    private void onPopupDismissed(DialogInterface dialogInterface) {
        dialogShowing = false;
    }

    /**
     * Tap handler of the gift image, passed to setOnClickListener; view is unused.
     */
    private static void replayGift(RLottieImageView imageView, View view) {
        imageView.getAnimatedDrawable().I0(0, false);
        imageView.f();
    }

    /**
     * Help popup: the star header, a title, then one WinnerDistributionView per RankRange in the
     * stored config, in list order. A null distribution list leaves only the header and title.
     * Unlike the join and win popups it has no try/catch around the build. After showing, it turns
     * off the force-show-help setting and logs the event.
     */
    public void showHelpPopup(Context context) {
        if (dialogShowing || context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout containerView = new FrameLayout(context);
        bodyLayout.addView(containerView, LayoutHelper.r(LayoutHelper.MATCH_PARENT, 160, Gravity.CENTER));

        starBackgroundView = new StarBackgroundView(context, 1) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                setPaused(false);
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                setPaused(true);
            }
        };
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ColorUtils.blendARGB(Theme.F1(Theme.Mi), Theme.F1(Theme.Z4), 0.5f));
        starBackgroundView.setBackgroundBitmap(bitmap);
        starBackgroundView.config.startColor = Theme.Mi;
        starBackgroundView.config.starColor = Theme.Li;
        starBackgroundView.config.apply();

        starParticlesView = new StarParticlesView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                starParticlesView.setPaused(false);
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                starParticlesView.setPaused(true);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        starParticlesView.c.q = true;
        starParticlesView.c.P = false;
        starParticlesView.c.Q = true;
        starParticlesView.c.M = true;
        starParticlesView.c.f();
        starBackgroundView.setStarParticlesView(starParticlesView);
        containerView.addView(starParticlesView, LayoutHelper.e(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));
        containerView.addView(starBackgroundView, LayoutHelper.c(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        TextView titleTextView = new TextView(context);
        titleTextView.setTextColor(Theme.F1(Theme.v6));
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"), Typeface.BOLD);
        titleTextView.setText(LocaleController.getString("HelpDialogTitle", R.string.HelpDialogTitle));
        bodyLayout.addView(titleTextView, LayoutHelper.s(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 0, 24, 0, 24));

        // Reads getLeagueConfig() without a null check, so this popup needs a stored league
        // config.
        List<RankRange> winnerDistributions = SettingsStore.getInstance(currentAccount).getLeagueConfig().getWinnerDistributions();
        if (winnerDistributions != null) {
            for (RankRange winnerDistribution : winnerDistributions) {
                WinnerDistributionView winnerDistributionView = new WinnerDistributionView(context);
                winnerDistributionView.setWinnerDistribution(winnerDistribution);
                bodyLayout.addView(winnerDistributionView, LayoutHelper.r(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));
            }
        }
        ScrollView body = new ScrollView(context);
        body.setVerticalScrollBarEnabled(false);
        body.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        body.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(36), AndroidUtilities.dp(24), AndroidUtilities.dp(42));
        body.addView(bodyLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        builder.J(body);
        builder.y(this::onHelpDismissed);
        builder.c().show();
        dialogShowing = true;
        SettingsStore.getInstance(currentAccount).setForceShowHelpDialog(false);
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowHelpPopup", null);
    }

    private void onHelpDismissed(DialogInterface dialogInterface) {
        dialogShowing = false;
    }

    /**
     * True only when a config is stored, the config enables the invite page, and the per-account
     * setting still asks for it. showLeaguePopup checks this before any ad step and hands a
     * LeagueInviteActivity to F1 instead.
     */
    public boolean shouldShowInvitePage() {
        InviteCampaign leagueConfig = SettingsStore.getInstance(currentAccount).getLeagueConfig();
        return leagueConfig != null && leagueConfig.isShowInvite() && SettingsStore.getInstance(currentAccount).isShowInvitePage();
    }


    /**
     * Sends a request only when MessagesController has no cached user for the id; the reply is
     * handled by onUsersLoaded. Nothing tracks requests in flight, so each call for a
     * still-uncached id sends its own request.
     */
    private void fetchUser(long id) {
        AvatarInfo currentUser = MessagesController.getInstance(currentAccount).getUser(id);
        if (currentUser != null) {
            return;
        }
        bd1 req = new bd1();
        l3_2 inputUser = new m50();
        inputUser.a = id;
        req.a.add(inputUser);
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, this::onUsersLoaded);
    }


    /**
     * Posts an empty BaseRequest to the join-info endpoint. A call made while one is in flight is
     * dropped without calling callback. A body that Gson cannot parse reaches onSuccess as null,
     * so callers must type-check the object.
     */
    private void loadJoinInfo(LeagueLoadCallback callback) {
        if (joinInfoLoading) {
            return;
        }
        joinInfoLoading = true;
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(currentAccount).sendRequestAsync(request, ApiEndpoints.getJoinInfoUrl(), new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String response) {
                joinInfoLoading = false;
                if (callback != null) {
                    callback.onError(code, response);
                }
            }

            @Override
            public void onSuccess(String response) {
                joinInfoLoading = false;
                LeagueJoinInfo leagueJoinInfo;
                try {
                    leagueJoinInfo = new Gson().fromJson(response, LeagueJoinInfo.class);
                } catch (Exception ignored) {
                    leagueJoinInfo = null;
                }
                if (callback != null) {
                    callback.onSuccess(leagueJoinInfo);
                }
            }
        });
    }

    /**
     * Automatic check for the league prompts. It does nothing unless the campaign is available and
     * the wait set by the last successful check has passed. A newly won league (id above 0 and not
     * equal to the stored last won id) takes precedence. Otherwise a user who has not joined gets
     * the join prompt once joinPopupPeriod ms have passed since the last one. Load errors are
     * ignored.
     */
    public void checkLeagueStatus(@NonNull Activity activity, @NonNull BaseFragment baseFragment) {
        if (!isCampaignAvailable()) {
            return;
        }
        // nextSendUseTime is now plus the reply's timestamp, set at the end of a successful check.
        // For example, a timestamp of 3600000 skips checks for one hour.
        if (SettingsStore.getInstance(currentAccount).getNextSendUseTime() > ConnectionsManager.getInstance(currentAccount).getCurrentTimeMillis())
            return;

        loadJoinInfo(new LeagueLoadCallback() {
            @Override
            public void onSuccess(Object leagueJoinInfoObj) {
                // A null reply from a parse failure fails this test, so no wait is stored and the
                // next call checks again.
                if (leagueJoinInfoObj instanceof LeagueJoinInfo) {
                    LeagueJoinInfo leagueJoinInfo = (LeagueJoinInfo) leagueJoinInfoObj;
                    if (leagueJoinInfo.getWonLeagueId() > 0 && leagueJoinInfo.getWonLeagueId() != SettingsStore.getInstance(currentAccount).getLastWonLeagueId()) {
                        showWinPopup(activity, leagueJoinInfo.getWonLeagueId());
                    } else {
                        if (!leagueJoinInfo.isJoined()) {
                            InviteCampaign config = SettingsStore.getInstance(currentAccount).getLeagueConfig();
                            // A period of 0 or less turns the join prompt off. Example: last shown
                            // at 1000000 with period 86400000 shows the prompt only once the clock
                            // passes 87400000.
                            if (config != null && config.getJoinPopupPeriod() > 0) {
                                if (ConnectionsManager.getInstance(currentAccount).getCurrentTimeMillis() > SettingsStore.getInstance(currentAccount).getLastShowJoinDialogTime() + config.getJoinPopupPeriod()) {
                                    showJoinPopup(activity, baseFragment, false, false, 0, leagueJoinInfo.getJoinPopupTitle(), leagueJoinInfo.getJoinPopupText());
                                }
                            }
                        }
                    }
                    // Set even when no popup appeared, including when showWinPopup or
                    // showJoinPopup returned early because a popup was open.
                    SettingsStore.getInstance(currentAccount).setNextSendUseTime(ConnectionsManager.getInstance(currentAccount).getCurrentTimeMillis() + leagueJoinInfo.getTimestamp());
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Has no in-flight guard, so each call sends a request. On success the raw response string is
     * passed to callback unparsed.
     */
    public void sendInviteCode(String inviteCode, LeagueLoadCallback callback) {
        InviteCodeRequest inviteCodeRequest = new InviteCodeRequest();
        inviteCodeRequest.setInviteCode(inviteCode);
        ApiClient.getInstance(currentAccount).sendRequestAsync(inviteCodeRequest, ApiEndpoints.getInviteCodeUrl(), new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String response) {
                if (callback != null) {
                    callback.onError(code, response);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * With a stored invite code, the formatted invite line and a newline come first, then each
     * piece of the stored invite URL split on "//url//" is wrapped in newlines. For example,
     * "a//url//b" gives "Line\n\na\n\nb\n". Without a code, the contacts invite text is returned
     * instead.
     */
    public String getInviteText() {
        InviteCampaign leagueConfig = SettingsStore.getInstance(currentAccount).getLeagueConfig();
        if (leagueConfig != null && !TextUtils.isEmpty(leagueConfig.getInviteCode())) {
            String result = LocaleController.formatString("LeagueInviteFriends", R.string.LeagueInviteFriends, leagueConfig.getInviteCode()) + "\n";
            String[] inviteLines = SettingsStore.getInstance(currentAccount).getInviteUrl().split("//url//");
            for (String inviteLine : inviteLines) {
                result += "\n" + inviteLine + "\n";
            }
            return result;
        }
        return ContactsController.getInstance(currentAccount).getInviteText(0);
    }

    /**
     * Follows the same pattern as loadJoinInfo, but sends lastId in a LastItemRequest and has its
     * own flag. Leaderboard, ranking and standing loads can therefore overlap each other, while a
     * second call of the same kind is dropped.
     */
    public void loadLeaderboard(long lastId, LeagueLoadCallback callback) {
        if (leaderboardLoading) {
            return;
        }
        leaderboardLoading = true;
        LastItemRequest request = new LastItemRequest();
        request.setLastItemId(lastId);
        ApiClient.getInstance(currentAccount).sendRequestAsync(request, ApiEndpoints.getLeaderboardUrl(), new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String response) {
                leaderboardLoading = false;
                if (callback != null) {
                    callback.onError(code, response);
                }
            }

            @Override
            public void onSuccess(String response) {
                leaderboardLoading = false;
                LeaderboardInfo leaderboardInfo;
                try {
                    leaderboardInfo = new Gson().fromJson(response, LeaderboardInfo.class);
                } catch (Exception ignored) {
                    leaderboardInfo = null;
                }
                if (callback != null) {
                    callback.onSuccess(leaderboardInfo);
                }
            }
        });
    }

    /**
     * Ranking counterpart of loadLeaderboard, with the same drop-while-loading rule; a parse
     * failure reaches callback as null.
     */
    public void loadRanking(long lastId, LeagueLoadCallback callback) {
        if (rankingLoading) {
            return;
        }
        rankingLoading = true;
        LastItemRequest request = new LastItemRequest();
        request.setLastItemId(lastId);
        ApiClient.getInstance(currentAccount).sendRequestAsync(request, ApiEndpoints.getRankingUrl(), new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String response) {
                rankingLoading = false;
                if (callback != null) {
                    callback.onError(code, response);
                }
            }

            @Override
            public void onSuccess(String response) {
                rankingLoading = false;
                RankingInfo rankingInfo;
                try {
                    rankingInfo = new Gson().fromJson(response, RankingInfo.class);
                } catch (Exception ignored) {
                    rankingInfo = null;
                }
                if (callback != null) {
                    callback.onSuccess(rankingInfo);
                }
            }
        });
    }

    /**
     * Fetches the campaign config with the stored auth token through Retrofit; without a token it
     * returns at once and leaves campaignLoading unchanged. On success the body is read, decrypted
     * with ConfigCipherStore, parsed and saved on a new thread, and then
     * premiumLeagueIconStateChanged is posted. callback receives the Retrofit Response, not the
     * parsed config, and it is never called on errors.
     */
    public void fetchCampaign(LeagueLoadCallback callback) {
        BaseRequest inviteCampaignRequest = new BaseRequest();
        inviteCampaignRequest.setToken(SettingsStore.getInstance(currentAccount).getAuthToken());
        if (inviteCampaignRequest.getToken() == null) {
            return;
        }
        // Set before enqueue and cleared as soon as onResponse or onFailure runs, which happens
        // before the background thread has saved the new config.
        campaignLoading = true;
        ApiEndpoints.buildCall(inviteCampaignRequest, ApiEndpoints.getInviteCampaignUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                campaignLoading = false;
                try {
                    if (response.isSuccessful()) {
                        // Reading, decrypting and parsing run on a new thread off the Retrofit
                        // callback. Any failure there is only recorded in Crashlytics, and nothing
                        // is saved or posted.
                        new Thread(() -> {
                            try {
                                String result = ConfigCipherStore.getInstance().decrypt(response.body().string());
                                InviteCampaign campaign = new Gson().fromJson(result, InviteCampaign.class);
                                SettingsStore.getInstance(currentAccount).saveLeagueConfig(campaign);
                                NotificationCenter.getInstance(currentAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            } catch (Exception ex) {
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }
                        }).start();
                    } else {
                        // Other status codes either ask for an update or reset the session
                        if (response.code() == 426) {
                            SettingsStore.getInstance().saveUpdateInfo(null, null, false, 0L, true, InstallManager.getVersionCode() + 10);
                        } else if (response.code() == 401) {
                            // For 401 the session is refreshed; 406 clears the stored key before
                            // refreshing. Any other unsuccessful code falls through with no retry
                            // and no callback.
                            InstallManager.getInstance().refreshSession(true);
                        } else if (response.code() == 406) {
                            SettingsStore.getInstance().setKey(null);
                            InstallManager.getInstance().refreshSession(true);
                        }
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                campaignLoading = false;
                // Failures that are not ApiException retry the whole fetch through runThrottled
                // with the same callback. An ApiException ends the attempt without calling
                // callback.
                if (!(t instanceof ApiException)) {
                    InstallManager.getInstance().runThrottled(() -> fetchCampaign(callback));
                }
            }
        });
    }

    /**
     * Standing counterpart of loadLeaderboard, with the same drop-while-loading rule and null on
     * parse failure.
     */
    public void loadStanding(long lastId, LeagueLoadCallback callback) {
        if (standingLoading) {
            return;
        }
        standingLoading = true;
        LastItemRequest request = new LastItemRequest();
        request.setLastItemId(lastId);
        ApiClient.getInstance(currentAccount).sendRequestAsync(request, ApiEndpoints.getStandingUrl(), new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String response) {
                standingLoading = false;
                if (callback != null) {
                    callback.onError(code, response);
                }
            }

            @Override
            public void onSuccess(String response) {
                standingLoading = false;
                LeagueStanding leagueStanding;
                try {
                    leagueStanding = new Gson().fromJson(response, LeagueStanding.class);
                } catch (Exception ignored) {
                    leagueStanding = null;
                }
                if (callback != null) {
                    callback.onSuccess(leagueStanding);
                }
            }
        });
    }

    /** The league counts as loaded once a usable campaign config is stored. */
    public boolean isLoaded() {
        return isCampaignAvailable();
    }

    /** True while the campaign is being fetched again, so its rewards may still change. */
    public boolean isForceLoad() {
        return campaignLoading;
    }

    /**
     * Same value as isForceLoad; both read campaignLoading.
     */
    public boolean hasPendingResult() {
        return isForceLoad();
    }

    /** Invite codes are accepted only while the campaign is usable. */
    public boolean canSubmitInvite() {
        return isCampaignAvailable();
    }

    /**
     * Requires a stored config that is active and an installed version code of at least
     * minVersion. For example, minVersion 500 with an installed 499 is unavailable. isLoaded and
     * canSubmitInvite both delegate here.
     */
    public boolean isCampaignAvailable() {
        InviteCampaign leagueConfig = SettingsStore.getInstance(currentAccount).getLeagueConfig();
        return leagueConfig != null && leagueConfig.isActive() && AppInfo.getInstance().getVersionCode(ApplicationLoader.applicationContext) >= leagueConfig.getMinVersion();
    }

    /**
     * Builds the row text for a task score. For the two invite types it uses the invited user's
     * formatted name when cached for UserConfig.selectedAccount. Otherwise it falls back to the
     * invited string from the score and calls fetchUser, whose reply posts reloadLeagueList so the
     * row can be drawn again. Other types get a localized fixed text, or an empty string when no
     * case matches.
     */
    public String getTaskDescription(TaskScore taskScore) {
        String description;
        AvatarInfo user;
        switch (taskScore.getTaskType()) {
            case INVITE_FRIEND:
                user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(taskScore.getInvitedId());
                if (user != null) {
                    description = LocaleController.formatString("InviteDesc", R.string.InviteDesc, ContactsController.formatName(user.firstName, user.lastName));
                } else {
                    fetchUser(taskScore.getInvitedId());
                    description = LocaleController.formatString("InviteDesc", R.string.InviteDesc, taskScore.getInvited());
                }
                break;
            case REWARDED_AD:
                description = LocaleController.getString("RewardedVideoDesc", R.string.RewardedVideoDesc);
                break;
            case DAILY_VISIT:
                description = LocaleController.getString("DailyVisitDesc", R.string.DailyVisitDesc);
                break;
            case LOGGED_WITH_INVITE:
                user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(taskScore.getInvitedId());
                if (user != null) {
                    description = LocaleController.formatString("LoggedWithInviteDesc", R.string.LoggedWithInviteDesc, ContactsController.formatName(user.firstName, user.lastName));
                } else {
                    fetchUser(taskScore.getInvitedId());
                    description = LocaleController.formatString("LoggedWithInviteDesc", R.string.LoggedWithInviteDesc, taskScore.getInvited());
                }
                break;
            default:
                description = "";
                break;
        }
        return description;
    }

    /**
     * Localized title per task type; a type without a case gives an empty string.
     */
    public String getTaskTitle(TaskScore taskScore) {
        String title;
        switch (taskScore.getTaskType()) {
            case INVITE_FRIEND:
                title = LocaleController.getString("InviteTitle", R.string.InviteTitle);
                break;
            case REWARDED_AD:
                title = LocaleController.getString("RewardedVideo", R.string.RewardedVideo);
                break;
            case DAILY_VISIT:
                title = LocaleController.getString("DailyVisit", R.string.DailyVisit);
                break;
            case LOGGED_WITH_INVITE:
                title = LocaleController.getString("LoggedWithInviteTitle", R.string.LoggedWithInviteTitle);
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * Matches reward entries by comparing their integer type with the enum's ordinal, so the order
     * of TaskType decides which entry matches. No match gives 0. It reads the config without a
     * null check, so callers need a stored config.
     */
    public int getTaskReward(TaskType taskType) {
        List<TaskReward> rewards = SettingsStore.getInstance(currentAccount).getLeagueConfig().getTaskRewards();
        if (rewards != null) {
            for (TaskReward reward : rewards) {
                if (reward.getTaskType() == taskType.ordinal()) {
                    return reward.getReward();
                }
            }
        }
        return 0;
    }

    /**
     * Same ordinal lookup fixed to REWARDED_AD, but it returns 0 when no config or no reward list
     * is stored. For example, an entry with that ordinal and reward 5 gives 5. The result fills
     * the message of both rewarded popups.
     */
    public int getRewardedAdAmount() {
        InviteCampaign leagueConfig = SettingsStore.getInstance(currentAccount).getLeagueConfig();
        if (leagueConfig != null && leagueConfig.getTaskRewards() != null) {
            for (TaskReward taskReward : leagueConfig.getTaskRewards()) {
                if (taskReward.getTaskType() == TaskType.REWARDED_AD.ordinal()) {
                    return taskReward.getReward();
                }
            }
        }
        return 0;
    }

    /**
     * Returns 0 when no config is stored.
     */
    public int getCampaignVersion() {
        return SettingsStore.getInstance(currentAccount).getLeagueConfig() != null ? SettingsStore.getInstance(currentAccount).getLeagueConfig().getVersion() : 0;
    }


    /**
     * Completion callback passed to ConsentManager.checkAndRequestConsent when no rewarded video
     * is loaded.
     */
    private static void showAvailableAds() {
        AdManager.getInstance().showAvailableAds();
    }

    /**
     * Chooses what opening the league leads to, in order. A null fragment or no stored config does
     * nothing. An installed version below minVersion shows the update prompt. An inactive campaign
     * passes its errorText, or a generic error text, to BulletinFactory. Otherwise the invite page
     * comes first, then a ready rewarded interstitial, then a loaded rewarded video only if
     * offerRewardedVideo is set. Failing all of those, a new LeagueFragment goes to F1.
     */
    public void showLeaguePopup(Activity activity, BaseFragment fragment, boolean offerRewardedVideo) {
        if (fragment == null) {
            return;
        }
        InviteCampaign inviteConfig = SettingsStore.getInstance(currentAccount).getLeagueConfig();

        if (inviteConfig == null) {
            return;
        }

        if (inviteConfig.getMinVersion() > AppInfo.getInstance().getVersionCode(activity)) {
            showJoinPopup(activity, fragment, true, false, 0, null, null);
        } else {
            if (inviteConfig.isActive()) {
                if (shouldShowInvitePage()) {
                    fragment.F1(new LeagueInviteActivity());
                    return;
                } else {
                    // Two different managers are used: ads.rewarded.AdManager for the interstitial
                    // and ads.AdManager for the video.
                    if (ads.rewarded.AdManager.getInstance().hasRewardedAd()) {
                        showRewardedInterstitial(activity, fragment);
                        return;
                    }
                    if (offerRewardedVideo && AdManager.getInstance().hasLoadedAd()) {
                        showRewardedVideo(activity, fragment, true);
                        return;
                    }
                    fragment.F1(new LeagueFragment());
                }
            } else {
                String message = inviteConfig.getErrorText();
                if (TextUtils.isEmpty(message)) {
                    message = LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred);
                }
                BulletinFactory.M0(fragment).G(message).Y();
            }
        }
    }

    /**
     * With a video loaded, asks whether to watch it for the configured reward amount. OK goes to
     * watchRewardedAd, and the negative button goes to cancelReward. Without a loaded video it
     * passes a no-ad message to BulletinFactory and runs the consent check, whose callback calls
     * showAvailableAds. This popup does not use dialogShowing.
     */
    public void showRewardedVideo(Activity activity, BaseFragment fragment, boolean showRanking) {
        if (AdManager.getInstance().hasLoadedAd()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.c();
            builder.C(LocaleController.getString("RewardedVideo", R.string.RewardedVideo));
            builder.s(LocaleController.formatString("RewardedVideoDialogMessage", R.string.RewardedVideoDialogMessage, getRewardedAdAmount()));
            builder.A(LocaleController.getString("OK", R.string.OK), (dialogInterface, which) -> watchRewardedAd(activity, dialog, showRanking, fragment, dialogInterface, which));
            builder.u(LocaleController.getString("NotInterested", R.string.NotInterested), (dialogInterface, which) -> cancelReward(showRanking, fragment, dialogInterface, which));
            builder.c().show();
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowRewardedVideoPopup", null);
        } else {
            BulletinFactory.M0(fragment).G(LocaleController.getString("NoRewardedAdMessage", R.string.NoRewardedAdMessage)).Y();
            ConsentManager.getInstance().checkAndRequestConsent(false, LeagueResultLoader::showAvailableAds);
        }
    }

    /**
     * Countdown popup before a rewarded interstitial; it does nothing when no rewarded ad is
     * ready. The skip text counts down over 3000 ms in 1000 ms steps, and when
     * RewardedAdCountdownTimer finishes it shows the ad itself. Skip dismisses the dialog, cancels
     * the timer and hands a new LeagueFragment to F1. Closing the dialog through the dismiss
     * handler only cancels the timer, so no ad is shown.
     */
    public void showRewardedInterstitial(Activity activity, BaseFragment fragment) {
        if (ads.rewarded.AdManager.getInstance().hasRewardedAd()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.c();
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView skipView = new TextView(activity);
            skipView.setTextColor(Theme.F1(Theme.o6));
            skipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            skipView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            skipView.setMovementMethod(new AndroidUtilities.LinkMovementMethodMy());
            skipView.setGravity(Gravity.CENTER);
            skipView.setLineSpacing(AndroidUtilities.dp(2), 1);
            // The countdown text sits at the end edge: left in right-to-left layouts, right
            // otherwise.
            linearLayout.addView(skipView, LayoutHelper.s(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT, 0, 0, 0, 16));
            RewardedAdCountdownTimer timer = new RewardedAdCountdownTimer(this, 3000, 1000, skipView, activity, dialog, fragment);

            FrameLayout containerView = new FrameLayout(activity);
            linearLayout.addView(containerView, LayoutHelper.r(LayoutHelper.MATCH_PARENT, 160, Gravity.CENTER));
            starBackgroundView = new StarBackgroundView(activity, 1) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    setPaused(false);
                }

                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    setPaused(true);
                }
            };
            Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(ColorUtils.blendARGB(Theme.F1(Theme.Mi), Theme.F1(Theme.Z4), 0.5f));
            starBackgroundView.setBackgroundBitmap(bitmap);
            starBackgroundView.config.startColor = Theme.Mi;
            starBackgroundView.config.starColor = Theme.Li;
            starBackgroundView.config.apply();

            starParticlesView = new StarParticlesView(activity) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    starParticlesView.setPaused(false);
                }

                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    starParticlesView.setPaused(true);
                }

                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            starParticlesView.c.q = true;
            starParticlesView.c.P = false;
            starParticlesView.c.Q = true;
            starParticlesView.c.M = true;
            starParticlesView.c.f();
            starBackgroundView.setStarParticlesView(starParticlesView);
            containerView.addView(starParticlesView, LayoutHelper.e(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));
            containerView.addView(starBackgroundView, LayoutHelper.c(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

            TextView title = new TextView(activity);
            title.setTextColor(Theme.F1(Theme.v6));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            title.setText(LocaleController.formatString("RewardedVideoDialogMessage", R.string.RewardedVideoDialogMessage, getRewardedAdAmount()));
            title.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            title.setMovementMethod(new AndroidUtilities.LinkMovementMethodMy());
            title.setGravity(Gravity.CENTER);
            title.setLineSpacing(AndroidUtilities.dp(2), 1);
            linearLayout.addView(title, LayoutHelper.s(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 8, 16, 8, 0));
            ScrollView body = new ScrollView(activity);
            body.setVerticalScrollBarEnabled(false);
            body.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
            body.setPadding(AndroidUtilities.dp(32), AndroidUtilities.dp(16), AndroidUtilities.dp(32), AndroidUtilities.dp(8));
            body.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            builder.J(body);
            builder.A(LocaleController.getString("SkipAd", R.string.SkipAd), (dialogInterface, which) -> skipRewardedInterstitial(dialog, timer, fragment, dialogInterface, which));
            builder.y(dialogInterface -> cancelTimer(timer, dialogInterface));
            builder.c().show();
            // Started only after show(). The skip handler and the dismiss handler both cancel it,
            // which keeps onFinish from showing the ad.
            timer.start();
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowRewardedInterstitialPopup", null);
        }
    }

    /**
     * The timer is cancelled here, so the ad is not shown on this path; the league is opened
     * directly instead.
     */
    private static void skipRewardedInterstitial(AlertDialog dialog, CountDownTimer timer, BaseFragment fragment, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        timer.cancel();
        fragment.F1(new LeagueFragment());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("RewardedInterstitialSkipClicked", null);
    }

    private static void cancelTimer(CountDownTimer timer, DialogInterface dialogInterface) {
        timer.cancel();
    }

    /**
     * Shows the rewarded video. When it appears, the prompt is dismissed; when showRanking is
     * false, refreshLeagueList is posted 2000 ms later on the UI thread. When the ad closes,
     * showRanking true hands a new LeagueFragment to F1 and false posts reloadLeagueList. Both
     * cases then post premiumLeagueIconStateChanged.
     */
    private void watchRewardedAd(Activity activity, AlertDialog dialog, boolean showRanking, BaseFragment fragment, DialogInterface dialogInterface, int which) {
        AdManager.getInstance().showAd(activity, new RewardedAdSource.Listener() {
            private void refreshLeagueList() {
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.refreshLeagueList);
            }

            @Override
            public void onAdShown() {
                dialog.dismiss();
                if (!showRanking) {
                    AndroidUtilities.runOnUIThread(this::refreshLeagueList, 2000);
                }
            }

            @Override
            public void onAdDismissed() {
                dialog.dismiss();
                if (showRanking) {
                    fragment.F1(new LeagueFragment());
                } else {
                    NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.reloadLeagueList);
                }
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
            }
        });
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("RewardedVideoYseClicked", null);
    }

    /**
     * Declining still leads to LeagueFragment when showRanking is true; otherwise it only lets the
     * dialog close.
     */
    private static void cancelReward(boolean showRanking, BaseFragment fragment, DialogInterface dialog, int which) {
        if (showRanking) {
            fragment.F1(new LeagueFragment());
        }
    }

    /**
     * onSuccess receives an Object whose type depends on the caller. The load methods pass a
     * parsed model or null, sendInviteCode passes the raw String, and fetchCampaign passes the
     * Retrofit Response. onError receives the code and message from ApiClient.
     */
    public interface LeagueLoadCallback {
        void onSuccess(Object object);

        void onError(int code, String message);
    }
}
