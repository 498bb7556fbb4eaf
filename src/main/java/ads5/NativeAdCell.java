/*
 * Shows one native ad as a row in a chat list. It builds a fixed tree of views, with the icon and
 * media inside a rounded CardView, inside a Yandex NativeAdView. setDialog stores an AdItem and
 * its NativeAd, then calls bindAd. bindAd picks left-to-right or right-to-left geometry from the
 * width, fills the title, call-to-action, domain, sponsored and warning views from the ad's
 * assets, places every child with new layout params, and hands the views to the SDK. onLayout runs
 * bindAd again whenever the bounds change. onDraw reads the flags and coordinates that bindAd
 * leaves in fields to paint the overlay, badges, call-to-action pill and divider.
 */
package ads5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import ads2.AdsManager;
import ads2.AdItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawUtils;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.ChatFragment;

public class NativeAdCell extends FrameLayout {

    private ChatFragment parentFragment;
    private NativeAdView nativeAdView;
    private CardView cardView;
    private ImageView iconView;

    private TextView titleView;
    private TextView domainView;
    private TextView ctaView;
    private TextView sponsoredView;
    private TextView warningView;
    private MediaView mediaView;

    private ImageView feedbackView;
    private ImageView infoButton;
    private ImageView restrictionIcon;

    /**
     * Set together with adItem and dialogId in setDialog; bindAd does nothing to the ad views
     * while this is null.
     */
    private NativeAd nativeAd;

    private int leftMargin;
    private int rightMargin;
    private int topPadding;
    private int textStartX;
    private int textEndX;
    private int textLeftOffset;
    private int textRightOffset;
    private int iconSize;
    private int titleY;
    private int textWidth;
    private int badgesLeft;

    private AvatarDrawable avatarDrawable;
    /**
     * Holds slot 0 or 1 of the Theme arrays, chosen by bindAd, so the paints read later in bindAd
     * come from the same slot whose sizes were just set.
     */
    private int textColorIndex;

    /**
     * Copied from the native unit's id in setDialog; while it stays 0, onDraw returns before
     * painting anything.
     */
    private long dialogId;
    private boolean compactLayout;

    /**
     * Adds 1px to the measured height in onMeasure and turns on the bottom line in onDraw.
     */
    public boolean showDivider;

    private int callToActionX;
    private int callToActionWidth;
    private int ctaY;
    private int ctaX;
    private int lockBadgeX;
    private int lockBadgeY;
    private boolean hasCallToAction;
    private boolean hasOverlay;
    private boolean isDarkBadge;
    private boolean hasLockBadge;
    private boolean hasWarningBadge;
    private int warningBadgeWidth;
    private int warningBadgeX;

    private boolean drawBackground;
    /**
     * Reused for every rounded badge in onDraw rather than creating a RectF on each frame.
     */
    private RectF badgeRect = new RectF();
    private int badgeX;
    private int badgeY;
    private boolean showPrimaryBadge;
    private boolean showAdBadge;

    private boolean useAltBadge;
    /**
     * Supplies the native unit for the badge style, the overlay and canHide, and is the target of
     * the dismissal in onInfoClick.
     */
    private AdItem adItem;

    public NativeAdCell(ChatFragment parent, Context context) {
        super(context);
        // A FrameLayout skips onDraw by default, so without this call none of the badges or the
        // divider would be painted.
        setWillNotDraw(false);

        avatarDrawable = new AvatarDrawable();

        Theme.T0(context);
        compactLayout = true;

        parentFragment = parent;
        nativeAdView = new NativeAdView(context);
        // Full width (-1, MATCH_PARENT) and wrap-content height (-2); onMeasure later fixes the
        // cell's own height.
        addView(nativeAdView, -1, -2);

        cardView = new CardView(context);
        cardView.setCardElevation(0);
        nativeAdView.addView(cardView);

        iconView = new ImageView(context);
        // The icon and the media view fill the same card and sit on top of each other; bindAd
        // hides the media view when a bitmap icon is present.
        cardView.addView(iconView, LayoutHelper.c(-1, -1f));

        mediaView = new MediaView(context);
        cardView.addView(mediaView, LayoutHelper.c(-1, -1f));

        titleView = new TextView(context);
        // Text is pinned to the reading start edge, so in RTL locales a short title sits on the
        // right.
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        nativeAdView.addView(titleView);

        domainView = new TextView(context);
        nativeAdView.addView(domainView);

        ctaView = new TextView(context);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setEllipsize(TextUtils.TruncateAt.END);
        ctaView.setSingleLine(true);
        nativeAdView.addView(ctaView);

        feedbackView = new ImageView(context);
        nativeAdView.addView(feedbackView);

        sponsoredView = new TextView(context);
        sponsoredView.setLines(1);
        sponsoredView.setMaxLines(1);
        sponsoredView.setEllipsize(TextUtils.TruncateAt.END);
        sponsoredView.setSingleLine(true);
        nativeAdView.addView(sponsoredView);

        warningView = new TextView(context);
        warningView.setLines(1);
        warningView.setMaxLines(1);
        warningView.setEllipsize(TextUtils.TruncateAt.END);
        warningView.setSingleLine(true);
        nativeAdView.addView(warningView);

        infoButton = new ImageView(context);
        infoButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until bindAd finds that the native unit allows hiding.
        infoButton.setVisibility(ViewGroup.GONE);
        infoButton.setImageDrawable(Theme.t1);
        infoButton.setOnClickListener(this::onInfoClick);
        int infoSize = AndroidUtilities.dp(14);
        nativeAdView.addView(infoButton, LayoutHelper.f(infoSize, infoSize, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), 0, 0, 0, 0));

        restrictionIcon = new ImageView(context);
        restrictionIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        restrictionIcon.setVisibility(ViewGroup.GONE);
        restrictionIcon.setImageDrawable(Theme.v1);
        nativeAdView.addView(restrictionIcon);
    }

    /**
     * The button is visible only when canHide() is true; a click passes this item's native unit to
     * AdsManager with false, and does nothing before an item is set.
     */
    private void onInfoClick(View view) {
        if (adItem != null) {
            AdsManager.getInstance().onAdDismissed(adItem.getNativeUnit(), false);
        }
    }

    /**
     * Recomputes all geometry and rebinds the ad, and may run many times, from setDialog and from
     * onLayout. It writes text sizes into static Theme arrays, so the change reaches every reader
     * of those entries. Any exception is recorded to Crashlytics rather than thrown to the caller.
     */
    public void bindAd() {
        try {
            // Slot 0 is sized for the layout with neither three lines nor compact mode; slot 1
            // serves the other layouts, with a title 16dp in three-line mode and 17dp otherwise.
            if (!SharedConfig.useThreeLinesLayout && !compactLayout) {
                Theme.C0[0].setTextSize(AndroidUtilities.dp(17));
                Theme.D0[0].setTextSize(AndroidUtilities.dp(17));
                Theme.G0[0].setTextSize(AndroidUtilities.dp(16));
                Theme.I0[0].setTextSize(AndroidUtilities.dp(16));
                Theme.G0[0].setColor(Theme.G0[0].linkColor = Theme.F1(Theme.U8));
                textColorIndex = 0;
            } else {
                Theme.C0[1].setTextSize(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 16 : 17));
                Theme.D0[1].setTextSize(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 16 : 17));
                Theme.G0[1].setTextSize(AndroidUtilities.dp(15));
                Theme.I0[1].setTextSize(AndroidUtilities.dp(15));
                Theme.G0[1].setColor(Theme.G0[1].linkColor = Theme.F1(Theme.W8));
                textColorIndex = 1;
            }

            // Uses the shared dialog width when it is set and falls back to this view's measured
            // width. That fallback is 0 before the first measure pass, which is why onLayout
            // rebinds once the real bounds are known.
            int width = AndroidUtilities.dialogWith;
            if (width == 0) {
                width = getMeasuredWidth();
            }
            if (!SharedConfig.useThreeLinesLayout && !compactLayout) {
                topPadding = AndroidUtilities.dp(9);
                lockBadgeY = AndroidUtilities.dp(39);
                ctaY = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    textStartX = AndroidUtilities.dp(76);
                    textEndX = AndroidUtilities.dp(22);
                    leftMargin = AndroidUtilities.dp(10);
                    rightMargin = width - AndroidUtilities.dp(64);
                } else {
                    textStartX = AndroidUtilities.dp(22);
                    textEndX = AndroidUtilities.dp(76);
                    leftMargin = width - AndroidUtilities.dp(64);
                    rightMargin = AndroidUtilities.dp(10);
                }
                badgeY = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    badgeX = AndroidUtilities.dp(76);
                    textLeftOffset = AndroidUtilities.dp(80) + Theme.u1.getIntrinsicWidth();
                    textRightOffset = AndroidUtilities.dp(18);
                } else {
                    badgeX = width - AndroidUtilities.dp(76) - Theme.u1.getIntrinsicWidth();
                    textLeftOffset = AndroidUtilities.dp(18);
                    textRightOffset = AndroidUtilities.dp(80) + Theme.u1.getIntrinsicWidth();
                }
                titleY = AndroidUtilities.dp(39);
                textWidth = width - AndroidUtilities.dp(95);
                iconSize = AndroidUtilities.dp(54);
            } else {
                topPadding = AndroidUtilities.dp(11);
                lockBadgeY = AndroidUtilities.dp(43);
                ctaY = AndroidUtilities.dp(45);
                if (!LocaleController.isRTL) {
                    textStartX = AndroidUtilities.dp(78);
                    textEndX = AndroidUtilities.dp(16);
                    leftMargin = AndroidUtilities.dp(10);
                    rightMargin = width - AndroidUtilities.dp(66);
                } else {
                    textStartX = AndroidUtilities.dp(16);
                    textEndX = AndroidUtilities.dp(78);
                    leftMargin = width - AndroidUtilities.dp(66);
                    rightMargin = AndroidUtilities.dp(10);
                }
                if (!LocaleController.isRTL) {
                    textStartX = AndroidUtilities.dp(78);
                    leftMargin = AndroidUtilities.dp(10);
                } else {
                    textStartX = AndroidUtilities.dp(16);
                    leftMargin = width - AndroidUtilities.dp(66);
                }
                badgeY = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    badgeX = AndroidUtilities.dp(78);
                    textLeftOffset = AndroidUtilities.dp(82) + Theme.u1.getIntrinsicWidth();
                    textRightOffset = AndroidUtilities.dp(22);
                } else {
                    badgeX = width - AndroidUtilities.dp(78) - Theme.u1.getIntrinsicWidth();
                    textLeftOffset = AndroidUtilities.dp(22);
                    textRightOffset = AndroidUtilities.dp(82) + Theme.u1.getIntrinsicWidth();
                }
                titleY = AndroidUtilities.dp(32);
                textWidth = width - AndroidUtilities.dp(93);
                iconSize = AndroidUtilities.dp(56);
            }
            // Title text takes its style from nameTextPaint and the domain and notices take theirs
            // from messageTextPaint, both from the slot chosen above.
            TextPaint nameTextPaint = Theme.C0[textColorIndex];
            TextPaint messageTextPaint = Theme.G0[textColorIndex];

            hasOverlay = false;
            // All binding needs the item, the ad view and the ad; if any of them is missing, only
            // the geometry fields above change and hasOverlay stays false.
            if (adItem != null && nativeAdView != null && nativeAd != null) {
                showAdBadge = true;
                useAltBadge = false;

                isDarkBadge = adItem.getNativeUnit().isDarkBadge();
                hasOverlay = adItem.getNativeUnit().hasOverlay();

                hasWarningBadge = false;

                // Example, LTR at density 3 with width 1080 and textLeftOffset 300: 1080 - 300 -
                // 144 = 636, then the ad badge takes another 12px plus the width of Theme.Z0.
                badgesLeft = 0;
                if (!LocaleController.isRTL) {
                    badgesLeft = width - textLeftOffset - AndroidUtilities.dp(12 + 36);
                } else {
                    badgesLeft = width - textLeftOffset - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                }
                if (showAdBadge) {
                    badgesLeft -= AndroidUtilities.dp(4);
                    badgesLeft -= Theme.Z0.getIntrinsicWidth();
                }

                if (showPrimaryBadge && !useAltBadge) {
                    int w = AndroidUtilities.dp(6) + Theme.Z0.getIntrinsicWidth();
                    badgesLeft -= w;
                    if (LocaleController.isRTL) {
                        textLeftOffset += w;
                    }
                } else if (useAltBadge) {
                    int w = AndroidUtilities.dp(6) + Theme.b1.getIntrinsicWidth();
                    badgesLeft -= w;
                    if (LocaleController.isRTL) {
                        textLeftOffset += w;
                    }
                }

                // Never allows less than 12dp, even when the badges are wider than the row.
                badgesLeft = Math.max(AndroidUtilities.dp(12), badgesLeft);

                // Each asset is read in its own try, so a failure on one leaves that view as it
                // was and still lets the others be filled.
                try {
                    if (!TextUtils.isEmpty(nativeAd.getAdAssets().getTitle())) {
                        titleView.setTextColor(nameTextPaint.getColor());
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextPaint.getTextSize() / AndroidUtilities.density);
                        titleView.setTypeface(nameTextPaint.getTypeface());
                        titleView.setText(nativeAd.getAdAssets().getTitle());
                    }
                } catch (Exception exception) {
                }

                // The card is iconSize square, so half of that as the radius makes it a
                // circle: 56dp gives 28dp.
                cardView.setRadius(iconSize / 2.0f);

                try {
                    String ctaText = nativeAd.getAdAssets().getCallToAction();
                    if (!TextUtils.isEmpty(ctaText)) {
                        // Example at density 2: text measuring 100.2px rounds up to 101, so
                        // ctaSpace = 101 + 36 = 137px is taken from textWidth and, in LTR, ctaX =
                        // width - 101 - 40.
                        callToActionWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.K0.measureText(ctaText)));
                        ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.K0.getTextSize() / AndroidUtilities.density);
                        ctaView.setTypeface(Theme.K0.getTypeface());
                        ctaView.setTextColor(Theme.K0.getColor());
                        ctaView.setText(ctaText);
                        int ctaSpace = callToActionWidth + AndroidUtilities.dp(18);
                        textWidth -= ctaSpace;
                        // In RTL the pill moves to the left edge, so the text start shifts right
                        // by the same ctaSpace to keep clear of it.
                        if (!LocaleController.isRTL) {
                            ctaX = width - callToActionWidth - AndroidUtilities.dp(20);
                            callToActionX = AndroidUtilities.dp(20);
                        } else {
                            ctaX = AndroidUtilities.dp(20);
                            callToActionX = width - callToActionWidth - AndroidUtilities.dp(20);
                            textStartX += ctaSpace;
                        }
                        hasCallToAction = true;
                    } else {
                        callToActionWidth = 0;
                        hasCallToAction = false;
                    }
                } catch (Exception exception) {
                }

                // Keeps the text span at least 12dp when a long call-to-action would push it to
                // zero or below.
                textWidth = Math.max(AndroidUtilities.dp(12), textWidth);

                try {
                    if (!TextUtils.isEmpty(nativeAd.getAdAssets().getDomain())) {
                        domainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageTextPaint.getTextSize() / AndroidUtilities.density);
                        domainView.setTypeface(messageTextPaint.getTypeface());
                        domainView.setTextColor(messageTextPaint.getColor());
                        domainView.setText(nativeAd.getAdAssets().getDomain());
                    }
                } catch (Exception exception) {
                }

                try {
                    if (!TextUtils.isEmpty(nativeAd.getAdAssets().getSponsored())) {
                        // dp(14) divided by density gives about 14 again (at density 3, 42 / 3 =
                        // 14), so these notices show at a fixed 14dp whatever paint slot is in
                        // use.
                        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AndroidUtilities.dp(14) / AndroidUtilities.density);
                        sponsoredView.setTypeface(messageTextPaint.getTypeface());
                        sponsoredView.setTextColor(messageTextPaint.getColor());
                        sponsoredView.setText(nativeAd.getAdAssets().getSponsored());
                    }
                } catch (Exception exception) {
                }

                try {
                    if (!TextUtils.isEmpty(nativeAd.getAdAssets().getWarning())) {
                        warningView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AndroidUtilities.dp(14) / AndroidUtilities.density);
                        warningView.setTypeface(messageTextPaint.getTypeface());
                        warningView.setTextColor(messageTextPaint.getColor());
                        warningView.setText(nativeAd.getAdAssets().getWarning());
                    }
                } catch (Exception exception) {
                }

                if (adItem.getNativeUnit().canHide()) {
                    infoButton.setVisibility(VISIBLE);
                } else {
                    infoButton.setVisibility(GONE);
                }

                // Builds a placeholder avatar from the ad title with id 0, which the icon bitmap
                // replaces below when there is one.
                AvatarInfo avatarInfo = new AvatarInfoImpl();
                avatarInfo.firstName = nativeAd.getAdAssets().getTitle();
                avatarInfo.lastName = "";
                avatarInfo.id = 0;
                avatarDrawable.D(avatarInfo);
                iconView.setImageDrawable(avatarDrawable);
                boolean isIcon = false;
                // isIcon becomes true only when a bitmap was actually set, and that decides
                // whether the media view stays visible after binding.
                try {
                    if (nativeAd.getAdAssets().getIcon() != null && nativeAd.getAdAssets().getIcon().getBitmap() != null) {
                        iconView.setImageBitmap(nativeAd.getAdAssets().getIcon().getBitmap());
                        isIcon = true;
                    }
                } catch (Exception ignore) {
                }

                // Shown only when the fragment and its L3 exist and L3.k() returns true; otherwise
                // it is hidden again, so a reused cell does not keep an old state.
                if (parentFragment != null && parentFragment.L3 != null && parentFragment.L3.k()) {
                    restrictionIcon.setVisibility(VISIBLE);
                } else {
                    restrictionIcon.setVisibility(GONE);
                }

                // In each line below the gravity edge follows the locale, and only the margin on
                // that edge is nonzero; the card, for example, uses leftMargin in LTR and
                // rightMargin in RTL.
                cardView.setLayoutParams(LayoutHelper.f(iconSize, iconSize, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? 0 : leftMargin, topPadding, LocaleController.isRTL ? rightMargin : 0, 0));
                restrictionIcon.setLayoutParams(LayoutHelper.f(AndroidUtilities.dp(14), -2, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? 0 : textStartX - AndroidUtilities.dp(16), AndroidUtilities.dp(2), LocaleController.isRTL ? textEndX - AndroidUtilities.dp(16) : 0, 0));
                titleView.setLayoutParams(LayoutHelper.f(-2, -2, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? AndroidUtilities.dp(48) : textLeftOffset, AndroidUtilities.dp(10), LocaleController.isRTL ? textRightOffset : AndroidUtilities.dp(48), 0));
                feedbackView.setLayoutParams(LayoutHelper.f(AndroidUtilities.dp(25), AndroidUtilities.dp(25), Gravity.TOP | (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), LocaleController.isRTL ? AndroidUtilities.dp(14) : 0, AndroidUtilities.dp(8), LocaleController.isRTL ? 0 : AndroidUtilities.dp(14), 0));
                ctaView.setLayoutParams(LayoutHelper.f(-2, -2, Gravity.TOP | (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), LocaleController.isRTL ? ctaX : 0, ctaY, LocaleController.isRTL ? 0 : callToActionX, 0));

                // The two side margins add up to width - textWidth, so the text span is exactly
                // textWidth. Example LTR: width 1080, textStartX 234 and textWidth 650 give
                // margins 234 and 196. The sponsored line sits 20dp below the domain.
                domainView.setLayoutParams(LayoutHelper.f(-2, -2, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? (width - textWidth - textEndX) : textStartX, titleY, LocaleController.isRTL ? textEndX : (width - textWidth - textStartX), 0));
                sponsoredView.setLayoutParams(LayoutHelper.f(-2, -2, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? (width - textWidth - textEndX) : textStartX, titleY + AndroidUtilities.dp(20), LocaleController.isRTL ? textEndX : (width - textWidth - textStartX), 0));
                warningView.setLayoutParams(LayoutHelper.f(1, 1, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? (width - textWidth - textEndX) : textStartX, titleY + AndroidUtilities.dp(20), LocaleController.isRTL ? textEndX : (width - textWidth - textStartX), 0));

                // The NativeAdViewBinder is built only after every view has its text and
                // placement, and then it is passed to bindNativeAd so the SDK takes charge of
                // these views for this ad.
                NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(nativeAdView)
                        .setCallToActionView(ctaView)
                        .setDomainView(domainView)
                        .setFeedbackView(feedbackView)
                        .setIconView(iconView)
                        .setMediaView(mediaView)
                        .setSponsoredView(sponsoredView)
                        .setTitleView(titleView)
                        .setWarningView(warningView)
                        .build();
                nativeAd.bindNativeAd(nativeAdViewBinder);
                // The ad's own icon replaces the media view
                if (isIcon) {
                    mediaView.setVisibility(GONE);
                } else {
                    mediaView.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            // Catches anything the inner tries let through, such as layout or binder failures, and
            // reports it, leaving the cell partly bound.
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

    /**
     * Paints only from fields set by bindAd, so the results reflect the most recent bind. The
     * layers go in order: background, overlay, ad badge, pill or lock badge, divider.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (dialogId == 0) {
            return;
        }
        if (drawBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.u0);
        }
        // The overlay covers the whole cell and is drawn after the background, so it tints it.
        if (hasLockBadge || hasOverlay) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.v0);
        }
        // Theme.u1 is drawn at the badgeX and badgeY that bindAd chose for the current direction.
        if (showAdBadge) {
            CellDrawUtils.z(Theme.u1, badgeX, badgeY);
            Theme.u1.draw(canvas);
        }

        // The pill and warning badges replace the lock badge; it is drawn only when neither of
        // them is shown.
        if (hasCallToAction || hasWarningBadge) {
            if (hasCallToAction) {
                int x = ctaX - AndroidUtilities.dp(5.5f);
                // The pill extends 5.5dp beyond the text on each side and runs from 2dp above ctaY
                // to 23dp below it. Example at density 2: ctaX 900 and width 101 give x from 889
                // to 1012.
                badgeRect.set(x, ctaY - AndroidUtilities.dp(2), x + callToActionWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
                canvas.drawRoundRect(badgeRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, isDarkBadge ? Theme.y0 : Theme.w0);
            }
            if (hasWarningBadge) {
                int x = warningBadgeX - AndroidUtilities.dp(5.5f);
                badgeRect.set(x, ctaY - AndroidUtilities.dp(1), x + warningBadgeWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
                canvas.drawRoundRect(badgeRect, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, Theme.w0);
                CellDrawUtils.A(Theme.g1, warningBadgeX - AndroidUtilities.dp(2), ctaY + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                Theme.g1.draw(canvas);
            }
        } else if (hasLockBadge) {
            CellDrawUtils.z(Theme.f1, lockBadgeX, lockBadgeY);
            Theme.f1.draw(canvas);
        }

        // The line sits on the last pixel row, the one onMeasure adds when showDivider is on, and
        // it leaves out the leftBaseline inset on the reading start side.
        if (showDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.k0);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.k0);
            }
        }
    }

    /**
     * Rebinds before the superclass places the children, so the margins that depend on the width
     * are recomputed from the new bounds first.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            bindAd();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The height is always fixed, whatever the content: 78dp in three-line or compact mode and
     * 72dp otherwise, plus 1px for the divider. The incoming width is forced to exact. Example at
     * density 2 with a divider: 156 + 1 = 157px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width = MeasureSpec.getSize(widthMeasureSpec);

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout || compactLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A null item, or one without a NativeAd, is ignored and the current binding stays. Otherwise
     * the id, item and ad are stored before bindAd runs, since bindAd reads all three.
     */
    public void setDialog(AdItem adItem) {
        if (adItem != null && adItem.getNativeAd() != null) {
            dialogId = adItem.getNativeUnit().getId();
            this.adItem = adItem;
            this.nativeAd = adItem.getNativeAd();
            bindAd();
        }
    }
}
