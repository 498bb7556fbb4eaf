/*
 * A list row that shows one native ad from an AdItem, with a small close icon pinned to the top
 * leading corner. setDialog takes the ad and view from the item's NativeAdHolder, reuses or
 * creates a NativeAdView2, moves it into this cell, and records it back on the holder so later
 * binds can reuse it. updateVisibility refreshes that view and shows the close icon only when the
 * item's info is closable; it runs after each bind and on layout passes where bounds changed.
 * Measuring fixes the row height, and drawing adds an optional bottom divider.
 */
package app.ads;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vungle.ads.NativeAd;

import ads2.AdsManager;
import ads2.AdItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ChatFragment;

public class DialogAdCell extends FrameLayout {
    public boolean showDivider;
    private NativeAd ad;

    private ImageView closeIcon;

    private NativeAdView2 adView;

    /**
     * The bound item, null until setDialog succeeds; the close handler and updateVisibility both
     * read it.
     */
    private AdItem dialog;

    private long dialogId;

    public DialogAdCell(ChatFragment parentFragment, Context context) {
        super(context);
        showDivider = false;
        setWillNotDraw(false);

        Theme.T0(context);

        closeIcon = new ImageView(context);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeIcon.setImageDrawable(Theme.t1);
        closeIcon.setOnClickListener(this::onCloseClicked);

        // The icon is 14dp square, and its gravity follows layout direction so it sits at the
        // right in right-to-left locales and at the left otherwise.
        int iconSize = dp(14);
        addView(closeIcon, LayoutHelper.f(iconSize, iconSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));
    }

    /**
     * Reports the bound item's info to the shared AdsManager as dismissed, passing false; it reads
     * dialog, so it expects setDialog to have bound an item.
     */
    private void onCloseClicked(View view) {
        AdsManager.getInstance().onAdDismissed(dialog.getInfo(), false);
    }

    public void updateVisibility() {
        try {
            // Nothing is refreshed until setDialog has stored an item, an ad and a view; any
            // exception is recorded to Crashlytics instead of being thrown.
            if (dialog == null || adView == null || ad == null)
                return;

            adView.updateViews();

            if (dialog.getInfo().isClosable()) {
                closeIcon.setVisibility(VISIBLE);
            } else {
                closeIcon.setVisibility(GONE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public long getDialogId() {
        return dialogId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero id, as before any setDialog, skips drawing.
        if (dialogId == 0)
            return;

        if (showDivider) {
            // The divider runs along the bottom pixel row and is inset by leftBaseline dp on the
            // leading side: the left edge in left-to-right layouts, the right edge in
            // right-to-left.
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.k0);
            } else {
                canvas.drawLine(dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.k0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only layout passes where the bounds changed refresh the ad views and close icon.
        if (changed) {
            updateVisibility();
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken exactly from the parent, while height is forced to 72dp, or 78dp with the
        // three-line layout, plus one pixel for the divider; for example 72dp + 1 when showDivider
        // is on.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dp((SharedConfig.useThreeLinesLayout ? 78 : 72)) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(AdItem adItem) {
        NativeAdHolder adHolder = adItem.getAdHolder();
        // An item without a holder or ad leaves the cell's earlier binding unchanged.
        if (adHolder == null || adHolder.getAd() == null)
            return;

        dialogId = adItem.getInfo().getId();
        this.dialog = adItem;
        this.ad = adHolder.getAd();

        // Use the holder's view when it has one, otherwise create a fresh one
        if (adHolder.getAdView() == null) {
            // The cell's old view is detached from its current parent, cast to FrameLayout, before
            // the fresh view replaces it.
            if (adView != null && adView.getParent() != null) ((FrameLayout) adView.getParent()).removeView(adView);
            adView = new NativeAdView2(ApplicationLoader.applicationContext);
            addView(adView, LayoutHelper.c(-1, -2f));
        } else {
            // The holder's view is added to this cell unless it is already here, in place of the
            // cell's earlier ad view. It must leave its earlier parent first.
            boolean isNew = adHolder.getAdView().getParent() != this;
            if (isNew && adView != null && adView.getParent() == this) removeView(adView);
            adView = adHolder.getAdView();
            if (isNew) {
                // A View can have only one parent, so addView would throw if the view were still
                // attached to another cell.
                if (adView.getParent() != null) ((FrameLayout) adView.getParent()).removeView(adView);
                addView(adView, LayoutHelper.c(-1, -2f));
            }
        }

        adView.setNativeAd(adItem);

        // Storing the view on the holder lets the next setDialog with the same holder take the
        // reuse branch instead of creating a view.
        adHolder.setAdView(adView);

        updateVisibility();
        adHolder.setReady(true);
    }
}
