/*
 * Builds a full-screen ad panel from a FullscreenAd. The ad's variation picks one of three
 * layouts: a feature list, a centered card with optional media, or a video-first layout. Its type
 * decides whether a continue button sits above the panel or the panel carries its own close or
 * cancel control. Every panel is a non-static inner class that reads the shared ad field and sends
 * taps back through onAdClick or dismiss. Each of those reports to AdManager for the selected
 * account and then calls the optional AdDelegate. Cached video files are preferred over images
 * with a spinner until playback is prepared, and a configured countdown keeps the close or cancel
 * control hidden behind a timer icon until a CountDownTimer finishes.
 */
package org.telegram.dortator.Ad.FullScreenAd;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import com.dortator.model.FeatureItem;
import com.dortator.model.FullscreenAd;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.TimerDrawable;

/**
 * Vertical column holding at most one continue button and one ad panel; the ad is only assigned in
 * the constructor and is never replaced afterwards.
 */
public class FullScreenAdView extends LinearLayout {

    /**
     * Optional listener; when it is null, clicks and closes still reach AdManager but nothing else
     * is told about them.
     */
    private AdDelegate delegate;

    /**
     * Read directly by every inner panel through the outer instance rather than passed to them, so
     * it has to be set before any panel is constructed.
     */
    private FullscreenAd ad;

    /**
     * Exactly one of these three is created for variations 0, 1 and 2; for any other variation all
     * stay null and only the continue button, if any, appears.
     */
    private CenteredAdView centeredAdView;
    private ListAdView listAdView;
    private VideoAdView videoAdView;

    /**
     * Created only for type 0 ads; stays null for every other type.
     */
    private ContinueButton continueButton;

    public FullScreenAdView(Context context, @NonNull FullscreenAd ad) {
        super(context);
        // Assigned before any child view is built, because the inner panel constructors read ad
        // straight away and would otherwise see null.
        this.ad = ad;

        setOrientation(LinearLayout.VERTICAL);

        // Type 0 shows a continue button above the ad; type 1 shows a close button inside it.
        if (ad.getType() == 0) {
            continueButton = new ContinueButton(getContext());
            // Gravity.RIGHT pins the button to the right edge of the vertical column, above the
            // panel that is added next.
            addView(continueButton, LayoutHelper.s(-2,-2,Gravity.RIGHT, 0, 8, 0, 8));
            continueButton.setOnClickListener(this::onContinueClick);
        }
        // Variation selects the panel: 0 is the feature list, 1 the centered card, 2 the
        // video-first layout; an unknown value adds no panel at all.
        if (ad.getVariation() == 0) {
            listAdView = new ListAdView(getContext());
            addView(listAdView, LayoutHelper.r(-1, -1, Gravity.TOP));
        } else if (ad.getVariation() == 1) {
            centeredAdView = new CenteredAdView(getContext());
            addView(centeredAdView, LayoutHelper.r(-1, -1, Gravity.TOP));
        } else if (ad.getVariation() == 2) {
            videoAdView = new VideoAdView(getContext());
            addView(videoAdView, LayoutHelper.r(-1, -1, Gravity.TOP));
        }
    }

    /**
     * Continuing counts as a close, not a click, so AdManager receives onAdClose for it.
     */
    private void onContinueClick(View v) {
        dismiss();
    }

    /**
     * Reached from the action button of every panel; records the click with the AdManager of the
     * currently selected account first, then notifies the delegate if one is set.
     */
    public void onAdClick() {
        AdManager.getInstance(UserConfig.selectedAccount).onAdClick(ad);
        if (delegate != null) delegate.onAdAction();
    }

    /**
     * Shared close path for the continue button, the close buttons and the list's cancel button;
     * it mirrors onAdClick but reports onAdClose, and it neither hides nor removes this view
     * itself.
     */
    public void dismiss() {
        AdManager.getInstance(UserConfig.selectedAccount).onAdClose(ad);
        if (delegate != null) delegate.onAdAction();
    }

    /**
     * May be set or replaced at any time, because the field is read at each click or close rather
     * than captured at construction.
     */
    public void setDelegate(AdDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * One row of the feature list: an icon on the left with the title and description stacked to
     * its right.
     */
    private class AdItemView extends LinearLayout {
        private BackupImageView iconImage;
        private TextView titleText;
        private TextView subtitleText;
        public AdItemView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            iconImage = new BackupImageView(getContext());
            addView(iconImage, LayoutHelper.s(32, 32, Gravity.CENTER_VERTICAL, 8, 8, 8, 8));
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(VERTICAL);
            addView(layout, LayoutHelper.s(-1, -2, Gravity.CENTER_VERTICAL, 8, 0, 8, 0));
            titleText = new TextView(context);
            titleText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleText.setTextColor(Theme.F1(Theme.b5));
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            // Single line with an end ellipsis, so a long title is cut off rather than wrapping
            // onto a second line.
            titleText.setSingleLine();
            layout.addView(titleText, LayoutHelper.n(-1, -2, 0f, 4f, 0f, 4f));
            subtitleText = new TextView(context);
            subtitleText.setTypeface(AndroidUtilities.getTypeface());
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            subtitleText.setTextColor(Theme.F1(Theme.b5));
            subtitleText.setEllipsize(TextUtils.TruncateAt.END);
            // setLines(1) sets both the minimum and maximum to one line; the following
            // setMaxLines(2) raises only the maximum, so the description is one to two lines tall.
            subtitleText.setLines(1);
            subtitleText.setMaxLines(2);
            layout.addView(subtitleText, LayoutHelper.n(-1, -2, 0f, 0f, 0f, 4f));
        }

        /**
         * Fills the row from one FeatureItem, hiding each view whose field is empty with GONE.
         * Nothing is ever made visible again, so a row must be bound only once; AdItemList keeps
         * to this by creating a fresh row per item.
         */
        public void bind(FeatureItem item) {
            // A null item returns early and leaves the row with its empty icon and empty texts
            // still in place.
            if (item == null) {
                return;
            }
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                iconImage.setImageDrawable(AdManager.loadDrawable(item.getImageUrl()));
                // Colored images are tinted with SRC_IN, which keeps the image's alpha shape and
                // replaces all its colors with the single theme color.
                if (item.isColoredImage()) {
                    iconImage.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.F1(Theme.b5), PorterDuff.Mode.SRC_IN));
                }
            } else {
                iconImage.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                titleText.setText(item.getTitle());
            } else {
                titleText.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(item.getDescription())) {
                subtitleText.setText(item.getDescription());
            } else {
                subtitleText.setVisibility(GONE);
            }
        }
    }

    /**
     * Rounded card holding a scrolling column of AdItemView rows; ListAdView uses it to show the
     * ad's features.
     */
    private class AdItemList extends FrameLayout {
        private Context context;
        private LinearLayout itemContainer;
        private FrameLayout contentFrame;
        public AdItemList(Context context) {
            super(context);
            this.context = context;
            contentFrame = new FrameLayout(context);
            // Eight radii, an x and y pair per corner, all 16dp, so every corner of the card is
            // rounded.
            ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{dp(16), dp(16),dp(16), dp(16),dp(16), dp(16),dp(16), dp(16)}, null, null));
            if (Theme.K2()) {
                backgroundDrawable.getPaint().setColor(Theme.F1(Theme.V7));
            } else {
                backgroundDrawable.getPaint().setColor(Theme.F1(Theme.a5));
            }
            contentFrame.setBackground(backgroundDrawable);
            // An entry registered for the empty state set matches every state, so any state change
            // runs this animation, taking translationZ from 4dp to 2dp in 200 ms; it animates the
            // AdItemList itself, not contentFrame.
            StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[] {}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, dp(4),dp(2)).setDuration(200));
            contentFrame.setStateListAnimator(animator);
            // The rounded outline lets the elevation shadow follow the 16dp corners; it is built
            // from the measured size, so it only has the right bounds after measuring.
            contentFrame.setOutlineProvider(new ViewOutlineProvider() {
                @SuppressLint({"NewApi", "LocalSuppress"})
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), dp(16));
                }
            });
            contentFrame.setPadding(dp(16), dp(16), dp(16), dp(16));
            addView(contentFrame, LayoutHelper.d(-1, -2f, Gravity.CENTER, 16f, 16f, 16f, 16f));
            // The scroll view sits inside the padded card, so a long feature list scrolls within
            // the card while the rounded background stays put.
            ScrollView scrollView = new ScrollView(context);
            contentFrame.addView(scrollView, LayoutHelper.c(-1, -2f));
            itemContainer = new LinearLayout(context);
            itemContainer.setOrientation(VERTICAL);
            scrollView.addView(itemContainer, LayoutHelper.c(-1, -2f));
        }

        /**
         * Appends one new row per item; calling it a second time adds rows after the existing ones
         * instead of replacing them.
         */
        public void setItems(List<FeatureItem> items) {
            // A null list hides the whole card, while an empty list still shows an empty padded
            // card.
            if (items == null) {
                contentFrame.setVisibility(GONE);
                return;
            }
            // A null entry still gets a row, which bind then leaves unfilled.
            for (FeatureItem item : items) {
                AdItemView view = new AdItemView(context);
                view.bind(item);
                itemContainer.addView(view, LayoutHelper.s(-1, -2, Gravity.CENTER, 0, 8, 0, 8));
            }
        }
    }

    /**
     * Continue button for type 0 ads: a bold label followed by the app icon, on a background with
     * rounded left corners and a ripple.
     */
    private class ContinueButton extends LinearLayout {

        private TextView labelText;
        private BackupImageView iconImage;

        public ContinueButton(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the two left
            // corners are rounded at 16dp and the right edge is square.
            ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{dp(16), dp(16), 0, 0, 0, 0, dp(16), dp(16)}, null, null));
            backgroundDrawable.getPaint().setColor(Theme.F1(Theme.Z4));
            // The mask repeats the background's shape so the ripple stays inside the rounded left
            // corners instead of spreading over the whole rectangle.
            ShapeDrawable maskDrawable = new ShapeDrawable(new RoundRectShape(new float[]{dp(16), dp(16), 0, 0, 0, 0, dp(16), dp(16)}, null, null));
            maskDrawable.getPaint().setColor(ColorUtils.setAlphaComponent(Color.LTGRAY, 100));
            // WILD_CARD matches every state, so the ripple uses the same light gray at alpha 100
            // out of 255 in all states.
            ColorStateList rippleColorStateList = new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{ColorUtils.setAlphaComponent(Color.LTGRAY, 100)});
            RippleDrawable drawable = new RippleDrawable(rippleColorStateList, backgroundDrawable, maskDrawable);
            setBackground(drawable);
            // Pressed raises translationZ from 2dp to 4dp, and any other state, matched by the
            // empty set below, lowers it back from 4dp to 2dp. The pressed entry is added first
            // because the first matching entry wins, so putting the empty set first would shadow
            // it.
            StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[] {android.R.attr.state_pressed}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, dp(2),dp(4)).setDuration(200));
            animator.addState(new int[] {}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, dp(4),dp(2)).setDuration(200));
            setStateListAnimator(animator);
            setOutlineProvider(new ViewOutlineProvider() {
                @SuppressLint({"NewApi", "LocalSuppress"})
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), dp(16));
                }
            });
            labelText = new TextView(context);
            labelText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            labelText.setTextColor(Theme.F1(Theme.b5));
            labelText.setSingleLine();
            labelText.setText(LocaleController.getString("ContinueButtonText", R.string.ContinueButtonText));
            addView(labelText, LayoutHelper.s(-2, -2, Gravity.CENTER_VERTICAL, 16, 16, 8, 16));
            iconImage = new BackupImageView(getContext());
            iconImage.setImageResource(R.drawable.ic_launcher_dr);
            addView(iconImage, LayoutHelper.s(32, 32, Gravity.CENTER_VERTICAL, 8, 12, 16, 12));
        }

    }

    /**
     * Variation 1 panel: an optional media strip where a cached video is preferred over an image,
     * then a centered icon, title, message, action button and note, plus a top-right close button
     * for type 1.
     */
    private class CenteredAdView extends FrameLayout {

        private BackupImageView iconImage;
        private BackupImageView mediaImage;
        private VideoView videoView;
        private ProgressBar loadingProgress;
        private ConstraintLayout mediaLayout;
        private ImageView playButton;
        private TextView titleText;
        private TextView descriptionText;
        private TextView noteText;
        private TextView actionText;
        private ImageView closeButton;
        private ImageView timerIcon;
        /**
         * Only set when a type 1 ad has a positive countdown; otherwise it stays null.
         */
        private CountDownTimer countDownTimer;

        @SuppressLint("ResourceType")
        public CenteredAdView(Context context) {
            super(context);

            // Type 0 gets a card with rounded top corners and a shadow from the elevation
            // animator; other types get a flat full background color.
            if (ad.getType() == 0) {
                // Only the first four radii are 16dp, so the two top corners are rounded and the
                // bottom edge is square.
                ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{dp(16), dp(16),dp(16), dp(16), 0, 0, 0, 0}, null, null));
                backgroundDrawable.getPaint().setColor(Theme.F1(Theme.Z4));
                setBackground(backgroundDrawable);
                StateListAnimator animator = new StateListAnimator();
                animator.addState(new int[] {}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, dp(4),dp(2)).setDuration(200));
                setStateListAnimator(animator);
                // The outline rounds all four corners even though the background rounds only the
                // top two, so the shadow takes its shape from this outline rather than from the
                // background.
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint({"NewApi", "LocalSuppress"})
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), dp(16));
                    }
                });
            } else {
                setBackgroundColor(Theme.F1(Theme.Z4));
            }
            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            addView(mainLayout, LayoutHelper.c(-1, -1f));
            mediaLayout = new ConstraintLayout(context);
            // The id is required because the play button and spinner constrain their four sides to
            // mediaLayout.getId(); without an id those constraints would point at no view.
            mediaLayout.setId(R.id.media_layout);
            mainLayout.addView(mediaLayout, LayoutHelper.l(-1, -2));
            // A cached file for the video URL wins over the image URL; the same lookup runs again
            // further down to get the file's path.
            if (AdManager.getCacheFile(ad.getVideoUrl()) != null) {
                videoView = new VideoView(context);
                mediaLayout.addView(videoView, LayoutHelper.a(-1, 0));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                // A dimensionRatio of "2" asks ConstraintLayout for width to height of 2:1, so a
                // video area 360px wide is given 180px of height when its height is left to the
                // constraint.
                layoutParams.dimensionRatio = String.valueOf(2);
                videoView.setLayoutParams(layoutParams);
                playButton = new ImageView(context);
                playButton.setImageResource(R.drawable.pip_play_large);
                playButton.setColorFilter(Theme.F1(Theme.T5), PorterDuff.Mode.SRC_IN);
                playButton.setBackground(Theme.I0(60, Theme.F1(Theme.n6)));
                playButton.setPadding(dp(12), dp(10), dp(10), dp(10));
                // Hidden until playback completes; onVideoCompleted shows it so the user can
                // replay the video.
                playButton.setVisibility(GONE);
                mediaLayout.addView(playButton, LayoutHelper.e(60, 60, Gravity.CENTER));
                layoutParams = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
                // Constraining top, bottom, left and right to the parent centers the button within
                // mediaLayout in both directions.
                layoutParams.topToTop = mediaLayout.getId();
                layoutParams.bottomToBottom = mediaLayout.getId();
                layoutParams.leftToLeft = mediaLayout.getId();
                layoutParams.rightToRight = mediaLayout.getId();
                playButton.setLayoutParams(layoutParams);
                playButton.setOnClickListener(this::onPlayClick);
                ColorStateList progressColorStateList = new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{Theme.F1(Theme.T5)});
                // Indeterminate spinner shown while the video prepares; onVideoPrepared hides it
                // once playback can start.
                loadingProgress = new ProgressBar(context);
                loadingProgress.setIndeterminateTintList(progressColorStateList);
                loadingProgress.setBackground(Theme.I0(48, Theme.F1(Theme.n6)));
                loadingProgress.setPadding(dp(8), dp(8), dp(8), dp(8));
                mediaLayout.addView(loadingProgress, LayoutHelper.e(48, 48, Gravity.CENTER));
                layoutParams = (ConstraintLayout.LayoutParams) loadingProgress.getLayoutParams();
                layoutParams.topToTop = mediaLayout.getId();
                layoutParams.bottomToBottom = mediaLayout.getId();
                layoutParams.leftToLeft = mediaLayout.getId();
                layoutParams.rightToRight = mediaLayout.getId();
                loadingProgress.setLayoutParams(layoutParams);
                // The cached file's plain path, without a scheme, is parsed into the URI given to
                // VideoView.
                videoView.setVideoURI(Uri.parse(AdManager.getCacheFile(ad.getVideoUrl()).getPath()));
                // Preparation starts playback automatically through onVideoPrepared, so the video
                // plays without any tap from the user.
                videoView.setOnPreparedListener(this::onVideoPrepared);
                videoView.setOnCompletionListener(this::onVideoCompleted);
            } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
                mediaImage = new BackupImageView(context);
                mediaImage.setImageDrawable(AdManager.loadDrawable(ad.getImageUrl()));
                mediaLayout.addView(mediaImage, LayoutHelper.a(-1, 0));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaImage.getLayoutParams();
                layoutParams.dimensionRatio = String.valueOf(2);
                mediaImage.setLayoutParams(layoutParams);
            } else {
                // With neither a cached video nor an image URL the whole media strip collapses and
                // the icon moves to the top.
                mediaLayout.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                iconImage = new BackupImageView(getContext());
                iconImage.setAspectFit(true);
                iconImage.setImageDrawable(AdManager.loadDrawable(ad.getIconUrl()));
                // Same SRC_IN tint as the feature icons, replacing the icon's colors with one
                // theme color while keeping its shape.
                if (ad.isColoredIcon()) {
                    iconImage.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.F1(Theme.b5), PorterDuff.Mode.SRC_IN));
                }
                mainLayout.addView(iconImage, LayoutHelper.s(120, 120, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 32, 32, 32, 16));
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleText = new TextView(context);
                titleText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                titleText.setTextColor(Theme.F1(Theme.b5));
                // setLines(2) runs after setMaxLines(3) and sets both minimum and maximum to two,
                // so the title always takes exactly two lines and the earlier limit of three has
                // no effect.
                titleText.setMaxLines(3);
                titleText.setGravity(Gravity.CENTER);
                titleText.setLines(2);
                titleText.setText(ad.getTitle());
                mainLayout.addView(titleText, LayoutHelper.s(-1, -2, Gravity.TOP, 32, 8, 32, 8));
            }
            if (!TextUtils.isEmpty(ad.getMessage())) {
                descriptionText = new TextView(context);
                descriptionText.setTypeface(AndroidUtilities.getTypeface());
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                descriptionText.setTextColor(Theme.F1(Theme.b5));
                descriptionText.setGravity(Gravity.CENTER);
                descriptionText.setText(ad.getMessage());
                mainLayout.addView(descriptionText, LayoutHelper.q(-1, 0, 1f, Gravity.TOP, 32, 8, 32, 8));
            }
            if (!TextUtils.isEmpty(ad.getActionButton())) {
                actionText = new TextView(context);
                actionText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                actionText.setTextColor(Theme.F1(Theme.Yg));
                actionText.setBackground(Theme.n1(dp(8), Theme.F1(Theme.Vg), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                actionText.setGravity(Gravity.CENTER);
                actionText.setPadding(dp(16), dp(16), dp(16), dp(16));
                actionText.setSingleLine();
                actionText.setText(ad.getActionButton());
                mainLayout.addView(actionText, LayoutHelper.s(-1, -2, Gravity.CENTER, 16, 8, 16, 8));
                // Tapping the action button counts as an ad click through the outer onAdClick.
                actionText.setOnClickListener(this::onActionClick);
            }
            if (!TextUtils.isEmpty(ad.getNote())) {
                noteText = new TextView(context);
                noteText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                noteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                noteText.setTextColor(Theme.F1(Theme.b5));
                noteText.setGravity(Gravity.CENTER);
                noteText.setPadding(dp(16), dp(16), dp(16), dp(16));
                noteText.setSingleLine();
                noteText.setText(ad.getNote());
                mainLayout.addView(noteText, LayoutHelper.s(-1, -2, Gravity.CENTER, 16, 0, 16, 8));
            }

            // Only type 1 gets a close button inside the panel; type 0 relies on the outer
            // continue button instead.
            if (ad.getType() == 1) {
                closeButton = new ImageView(context);
                closeButton.setImageResource(R.drawable.msg_close);
                closeButton.setColorFilter(Theme.F1(Theme.T5), PorterDuff.Mode.SRC_IN);
                closeButton.setBackground(Theme.I0(28, Theme.F1(Theme.n6)));
                addView(closeButton, LayoutHelper.d(28, 28f, Gravity.TOP | Gravity.RIGHT, 8f, 8f, 8f, 8f));
                closeButton.setOnClickListener(this::onCloseClick);
                // The countdown is passed as the CountDownTimer's millisInFuture, so it is in
                // milliseconds; zero or a negative value leaves the close button visible at once.
                if (ad.getCountdownTime() > 0) {
                    // The countdown icon covers the close button until the timer ends.
                    timerIcon = new ImageView(context);
                    // Added after closeButton with the same size, gravity and margins, so it sits
                    // in exactly the same spot and is drawn above it.
                    addView(timerIcon, LayoutHelper.d(28, 28f, Gravity.TOP | Gravity.RIGHT, 8f, 8f, 8f, 8f));
                    TimerDrawable icon = new TimerDrawable(context, null);
                    timerIcon.setImageDrawable(icon);
                    // Fires onTick about once every 1000 ms until the countdown runs out, then
                    // fires onFinish.
                    countDownTimer = new CountDownTimer(ad.getCountdownTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            AndroidUtilities.runOnUIThread(() -> {
                                // With 4999 ms left, integer division gives 4999 / 1000 = 4, plus
                                // 1 makes 5; the value passed is therefore at least 1 for as long
                                // as ticks arrive.
                                icon.e((int) (millisUntilFinished / 1000) + 1);
                            });
                        }

                        @Override
                        public void onFinish() {
                            // Brings back the real close button and drops the timer icon so it no
                            // longer covers that corner.
                            closeButton.setVisibility(VISIBLE);
                            timerIcon.setVisibility(GONE);
                        }
                    };
                    // Started from the constructor, so the countdown runs from the moment the
                    // panel is built, not from when it first appears on screen.
                    countDownTimer.start();
                    // Hidden right after the timer starts, leaving the timer icon alone in the
                    // corner until onFinish swaps them back.
                    closeButton.setVisibility(GONE);
                }
            }
        }

        /**
         * Starts playback again after a completion and hides the button until the next completion.
         */
        private void onPlayClick(View v) {
            videoView.start();
            playButton.setVisibility(GONE);
        }

        /**
         * Starts playback as soon as the cached file is ready and removes both the spinner and any
         * play button.
         */
        private void onVideoPrepared(MediaPlayer mediaPlayer) {
            videoView.start();
            playButton.setVisibility(GONE);
            loadingProgress.setVisibility(GONE);
        }

        /**
         * Only the play button returns on completion; the spinner stays hidden, so a replay waits
         * for a tap.
         */
        private void onVideoCompleted(MediaPlayer mediaPlayer) {
            playButton.setVisibility(VISIBLE);
        }

        private void onActionClick(View v) {
            onAdClick();
        }

        /**
         * Closing counts as a dismissal, reported through the outer dismiss.
         */
        private void onCloseClick(View v) {
            dismiss();
        }
    }

    /**
     * Variation 0 panel: an optional icon and title, then the feature card, followed by an action
     * button and a cancel button, each present only when its text is set.
     */
    private class ListAdView extends FrameLayout {

        private BackupImageView iconImage;
        private AdItemList itemList;
        private TextView titleText;
        private TextView actionButton;
        private TextView secondaryButton;
        private ImageView timerIcon;
        private CountDownTimer countDownTimer;

        public ListAdView(Context context) {
            super(context);
            // FrameLayout has no setOrientation, so this unqualified call resolves to the
            // enclosing FullScreenAdView, which is already vertical.
            setOrientation(LinearLayout.VERTICAL);

            // Same type-dependent choice as the other panels: a rounded-top card with a shadow for
            // type 0, a flat background otherwise.
            if (ad.getType() == 0) {
                ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{dp(16), dp(16),dp(16), dp(16), 0, 0, 0, 0}, null, null));
                backgroundDrawable.getPaint().setColor(Theme.F1(Theme.Z4));
                setBackground(backgroundDrawable);
                StateListAnimator animator = new StateListAnimator();
                animator.addState(new int[] {}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, dp(4),dp(2)).setDuration(200));
                setStateListAnimator(animator);
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint({"NewApi", "LocalSuppress"})
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), dp(16));
                    }
                });
            } else {
                setBackgroundColor(Theme.F1(Theme.Z4));
            }
            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            addView(mainLayout, LayoutHelper.c(-1, -1f));

            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                iconImage = new BackupImageView(getContext());
                iconImage.setAspectFit(true);
                iconImage.setImageDrawable(AdManager.loadDrawable(ad.getIconUrl()));
                if (ad.isColoredIcon()) {
                    iconImage.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.F1(Theme.b5), PorterDuff.Mode.SRC_IN));
                }
                mainLayout.addView(iconImage, LayoutHelper.s(120, 120, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 32, 32, 32, 16));
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleText = new TextView(context);
                titleText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                titleText.setTextColor(Theme.F1(Theme.b5));
                titleText.setMaxLines(3);
                titleText.setGravity(Gravity.CENTER);
                titleText.setLines(2);
                titleText.setText(ad.getTitle());
                mainLayout.addView(titleText, LayoutHelper.s(-1, -2, Gravity.TOP, 32, 8, 32, 8));
            }
            // Always created; with null features it hides its own card, but the AdItemList itself
            // stays in the layout.
            itemList = new AdItemList(context);
            itemList.setItems(ad.getFeatures());
            mainLayout.addView(itemList, LayoutHelper.o(-1, 0, 1f, Gravity.TOP));
            if (!TextUtils.isEmpty(ad.getActionButton())) {
                actionButton = new TextView(context);
                actionButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                actionButton.setTextColor(Theme.F1(Theme.Yg));
                actionButton.setBackground(Theme.n1(dp(8), Theme.F1(Theme.Vg), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                actionButton.setGravity(Gravity.CENTER);
                actionButton.setPadding(dp(16), dp(16), dp(16), dp(16));
                actionButton.setSingleLine();
                actionButton.setText(ad.getActionButton());
                mainLayout.addView(actionButton, LayoutHelper.s(-1, -2, Gravity.CENTER, 16, 8, 16, 4));
                actionButton.setOnClickListener(this::onActionClick);
            }
            // The cancel button dismisses the ad; for a type 1 ad with a countdown it is the
            // control held back by the timer.
            if (!TextUtils.isEmpty(ad.getCancelButton())) {
                secondaryButton = new TextView(context);
                secondaryButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                secondaryButton.setTextColor(Theme.F1(Theme.b5));
                secondaryButton.setBackground(Theme.n1(dp(8), Theme.F1(Theme.Z4), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                secondaryButton.setGravity(Gravity.CENTER);
                secondaryButton.setPadding(dp(16), dp(16), dp(16), dp(16));
                secondaryButton.setSingleLine();
                secondaryButton.setText(ad.getCancelButton());
                mainLayout.addView(secondaryButton, LayoutHelper.s(-1, -2, Gravity.CENTER, 16, 4, 16, 8));
                secondaryButton.setOnClickListener(this::onDismissClick);
                // The countdown only applies when a cancel button exists; a type 1 list ad without
                // cancel text has neither a close control in the panel nor a timer.
                if (ad.getType() == 1 && ad.getCountdownTime() > 0) {
                    // The cancel button stays hidden until the countdown ends.
                    timerIcon = new ImageView(context);
                    // The timer sits in the panel's top-right corner, apart from the cancel button
                    // it holds back.
                    addView(timerIcon, LayoutHelper.d(28, 28f, Gravity.TOP | Gravity.RIGHT, 8f, 8f, 8f, 8f));
                    TimerDrawable icon = new TimerDrawable(context, null);
                    timerIcon.setImageDrawable(icon);
                    countDownTimer = new CountDownTimer(ad.getCountdownTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            AndroidUtilities.runOnUIThread(() -> {
                                // Same count as the other panels: 1500 ms left gives 1500 / 1000 =
                                // 1, plus 1 makes 2.
                                icon.e((int) (millisUntilFinished / 1000) + 1);
                            });
                        }

                        @Override
                        public void onFinish() {
                            secondaryButton.setVisibility(VISIBLE);
                            timerIcon.setVisibility(GONE);
                        }
                    };
                    countDownTimer.start();
                    // INVISIBLE instead of GONE keeps the button's space reserved, so the layout
                    // does not shift when the countdown ends.
                    secondaryButton.setVisibility(INVISIBLE);
                }
            }
        }

        /**
         * Action taps are reported as ad clicks through the outer onAdClick.
         */
        private void onActionClick(View v) {
            onAdClick();
        }

        /**
         * Cancel taps are reported as closes through the outer dismiss.
         */
        private void onDismissClick(View v) {
            dismiss();
        }
    }

    /**
     * Variation 2 panel: a media area on top, then a row with icon, title and action button, then
     * the message below; type 1 adds the same countdown-guarded close button as CenteredAdView.
     */
    private class VideoAdView extends FrameLayout {

        private BackupImageView iconImage;
        private BackupImageView mediaImage;
        private VideoView videoView;
        private ProgressBar loadingProgress;
        private ConstraintLayout mediaLayout;
        private ImageView playButton;
        private TextView titleText;
        private TextView descriptionText;
        private TextView actionText;
        private ImageView closeButton;
        private ImageView timerIcon;
        private CountDownTimer countDownTimer;

        @SuppressLint("ResourceType")
        public VideoAdView(Context context) {
            super(context);

            if (ad.getType() == 0) {
                ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{dp(16), dp(16),dp(16), dp(16), 0, 0, 0, 0}, null, null));
                backgroundDrawable.getPaint().setColor(Theme.F1(Theme.Z4));
                setBackground(backgroundDrawable);
                StateListAnimator animator = new StateListAnimator();
                animator.addState(new int[] {}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, dp(4),dp(2)).setDuration(200));
                setStateListAnimator(animator);
                setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint({"NewApi", "LocalSuppress"})
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), dp(16));
                    }
                });
            } else {
                setBackgroundColor(Theme.F1(Theme.Z4));
            }
            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            addView(mainLayout, LayoutHelper.c(-1, -1f));
            mediaLayout = new ConstraintLayout(context);
            mediaLayout.setId(R.id.media_layout);
            mainLayout.addView(mediaLayout, LayoutHelper.o(-1, 0, 1f, Gravity.TOP));
            if (AdManager.getCacheFile(ad.getVideoUrl()) != null) {
                videoView = new VideoView(context);
                // No dimensionRatio is set here, unlike CenteredAdView, so the video's size comes
                // only from its layout parameters.
                mediaLayout.addView(videoView, LayoutHelper.a(-1, 0));
                playButton = new ImageView(context);
                playButton.setImageResource(R.drawable.pip_play_large);
                playButton.setColorFilter(Theme.F1(Theme.T5), PorterDuff.Mode.SRC_IN);
                // The controls are larger than in CenteredAdView: a 72dp play button and a 60dp
                // spinner.
                playButton.setBackground(Theme.I0(72, Theme.F1(Theme.n6)));
                playButton.setPadding(dp(14), dp(12), dp(12), dp(12));
                playButton.setVisibility(GONE);
                mediaLayout.addView(playButton, LayoutHelper.e(72, 72, Gravity.CENTER));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
                layoutParams.topToTop = mediaLayout.getId();
                layoutParams.bottomToBottom = mediaLayout.getId();
                layoutParams.leftToLeft = mediaLayout.getId();
                layoutParams.rightToRight = mediaLayout.getId();
                playButton.setLayoutParams(layoutParams);
                playButton.setOnClickListener(this::onPlayClick);
                ColorStateList progressColorStateList = new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{Theme.F1(Theme.T5)});
                loadingProgress = new ProgressBar(context);
                loadingProgress.setIndeterminateTintList(progressColorStateList);
                loadingProgress.setBackground(Theme.I0(60, Theme.F1(Theme.n6)));
                loadingProgress.setPadding(dp(10), dp(10), dp(10), dp(10));
                mediaLayout.addView(loadingProgress, LayoutHelper.e(60, 60, Gravity.CENTER));
                layoutParams = (ConstraintLayout.LayoutParams) loadingProgress.getLayoutParams();
                layoutParams.topToTop = mediaLayout.getId();
                layoutParams.bottomToBottom = mediaLayout.getId();
                layoutParams.leftToLeft = mediaLayout.getId();
                layoutParams.rightToRight = mediaLayout.getId();
                loadingProgress.setLayoutParams(layoutParams);
                // As in CenteredAdView, the cached file's path is parsed into the URI, and
                // preparation starts playback without a tap.
                videoView.setVideoURI(Uri.parse(AdManager.getCacheFile(ad.getVideoUrl()).getPath()));
                videoView.setOnPreparedListener(this::onVideoPrepared);
                videoView.setOnCompletionListener(this::onVideoCompleted);
            } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
                mediaImage = new BackupImageView(context);
                mediaImage.setImageDrawable(AdManager.loadDrawable(ad.getImageUrl()));
                mediaLayout.addView(mediaImage, LayoutHelper.a(-1, 0));
            } else {
                mediaLayout.setVisibility(GONE);
            }
            // Horizontal row under the media holding the icon, the title and the action button, in
            // that order.
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(contentLayout, LayoutHelper.s(-1, -2, Gravity.TOP, 0, 8, 0, 0));

            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                iconImage = new BackupImageView(getContext());
                iconImage.setAspectFit(true);
                iconImage.setImageDrawable(AdManager.loadDrawable(ad.getIconUrl()));
                if (ad.isColoredIcon()) {
                    iconImage.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.F1(Theme.b5), PorterDuff.Mode.SRC_IN));
                }
                contentLayout.addView(iconImage, LayoutHelper.s(48, 48, Gravity.CENTER_VERTICAL, 16, 8, 8, 8));
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleText = new TextView(context);
                titleText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                titleText.setTextColor(Theme.F1(Theme.b5));
                titleText.setMaxLines(3);
                // Up to three lines with an end ellipsis; unlike the other panels no setLines
                // follows, so a short title takes fewer lines.
                titleText.setEllipsize(TextUtils.TruncateAt.END);
                titleText.setText(ad.getTitle());
                contentLayout.addView(titleText, LayoutHelper.q(0, -2, 1f, Gravity.CENTER_VERTICAL, 8, 8, 8, 8));
            }
            if (!TextUtils.isEmpty(ad.getActionButton())) {
                actionText = new TextView(context);
                actionText.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                actionText.setTextColor(Theme.F1(Theme.Yg));
                actionText.setBackground(Theme.n1(dp(8), Theme.F1(Theme.Vg), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                actionText.setGravity(Gravity.CENTER);
                actionText.setPadding(dp(16), dp(16), dp(16), dp(16));
                actionText.setSingleLine();
                actionText.setText(ad.getActionButton());
                contentLayout.addView(actionText, LayoutHelper.s(-2, -2, Gravity.CENTER_VERTICAL, 8, 8, 16, 8));
                actionText.setOnClickListener(this::onActionClick);
            }
            // Added to mainLayout after the row, so the message appears below the icon, title and
            // action button instead of beside them.
            if (!TextUtils.isEmpty(ad.getMessage())) {
                descriptionText = new TextView(context);
                descriptionText.setTypeface(AndroidUtilities.getTypeface());
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                descriptionText.setTextColor(Theme.F1(Theme.b5));
                descriptionText.setText(ad.getMessage());
                mainLayout.addView(descriptionText, LayoutHelper.s(-1, -2, Gravity.TOP, 16, 8, 16, 16));
            }

            // Same close button and countdown behavior as in CenteredAdView, anchored to this
            // panel's top-right corner.
            if (ad.getType() == 1) {
                closeButton = new ImageView(context);
                closeButton.setImageResource(R.drawable.msg_close);
                closeButton.setColorFilter(Theme.F1(Theme.T5), PorterDuff.Mode.SRC_IN);
                closeButton.setBackground(Theme.I0(28, Theme.F1(Theme.n6)));
                addView(closeButton, LayoutHelper.d(28, 28f, Gravity.TOP | Gravity.RIGHT, 8f, 8f, 8f, 8f));
                closeButton.setOnClickListener(this::onCloseClick);
                if (ad.getCountdownTime() > 0) {
                    // The countdown icon covers the close button until the timer ends.
                    timerIcon = new ImageView(context);
                    addView(timerIcon, LayoutHelper.d(28, 28f, Gravity.TOP | Gravity.RIGHT, 8f, 8f, 8f, 8f));
                    TimerDrawable icon = new TimerDrawable(context, null);
                    timerIcon.setImageDrawable(icon);
                    countDownTimer = new CountDownTimer(ad.getCountdownTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            AndroidUtilities.runOnUIThread(() -> {
                                // Same value as elsewhere: 2500 ms left gives 2500 / 1000 = 2,
                                // plus 1 makes 3.
                                icon.e((int) (millisUntilFinished / 1000) + 1);
                            });
                        }

                        @Override
                        public void onFinish() {
                            closeButton.setVisibility(VISIBLE);
                            timerIcon.setVisibility(GONE);
                        }
                    };
                    // Like the other panels, the timer starts at construction and the close button
                    // is hidden straight after.
                    countDownTimer.start();
                    closeButton.setVisibility(GONE);
                }
            }
        }

        /**
         * Starts the video again and hides the play button until the next completion.
         */
        private void onPlayClick(View v) {
            videoView.start();
            playButton.setVisibility(GONE);
        }

        /**
         * Autoplays once the cached file is prepared, clearing both the spinner and the play
         * button.
         */
        private void onVideoPrepared(MediaPlayer mediaPlayer) {
            videoView.start();
            playButton.setVisibility(GONE);
            loadingProgress.setVisibility(GONE);
        }

        /**
         * Shows only the play button on completion; playback stays stopped until it is tapped.
         */
        private void onVideoCompleted(MediaPlayer mediaPlayer) {
            playButton.setVisibility(VISIBLE);
        }

        /**
         * Action taps count as ad clicks through the outer onAdClick.
         */
        private void onActionClick(View v) {
            onAdClick();
        }

        /**
         * The close button reports a dismissal through the outer dismiss.
         */
        private void onCloseClick(View v) {
            dismiss();
        }
    }

    /**
     * Callback for the code hosting this view, called once for each click or close, always after
     * AdManager has been told.
     */
    public interface AdDelegate {
        /**
         * Takes no argument, so the host cannot tell a click from a close through this call alone.
         */
        void onAdAction();
    }
}
