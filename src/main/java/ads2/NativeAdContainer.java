/*
 * Shows one AdMob native ad from an AdItem as a card. The constructor builds the view tree inside
 * a NativeAdView: an icon card with a placeholder, headline, label icon, body, a media area only
 * when mediaHeight is at least 100, and a call-to-action. A close button sits outside the
 * NativeAdView. setAdMobItem stores the item and calls bindAd, which fills and registers the asset
 * views from the item's first NativeAd and then calls setNativeAd. dispatchDraw paints a rounded
 * background from shadowHelper beneath the children, and the close button reports a dismissal to
 * AdsManager.
 */
package ads2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.tgnet.AvatarInfo;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.voip.y1_2;
import org.telegram.ui.Components.w9_2;

public class NativeAdContainer extends FrameLayout {

    /**
     * Holds every registered asset view; the close button is a sibling of it, not a child.
     */
    private NativeAdView nativeAdView;
    /**
     * Null when the constructor's mediaHeight is under 100, and bindAd then skips media binding.
     */
    private NativeAdMediaView mediaAdView;
    private ImageView iconView, adLabelIcon, closeButton;
    private TextView headlineView, callToActionView, bodyView;
    private CardView cardView;
    private LinearLayout contentLayout;
    private w9_2 iconPlaceholder;
    private AvatarDrawable iconDrawable = new AvatarDrawable();
    private FrameLayout mediaContainer;
    final private y1_2 shadowHelper;
    /**
     * Reused on every draw instead of allocated per frame.
     */
    private final RectF bounds = new RectF();

    /**
     * Set only through setAdMobItem; the close handler and bindAd both do nothing while it is
     * null.
     */
    private AdItem adItem;

    /**
     * Media area of the card: it shows either the SDK MediaView or a fallback ImageView, with
     * custom pause and mute buttons for video.
     */
    public class NativeAdMediaView extends ConstraintLayout {

        private MediaView mediaView;
        private ImageView pauseButton, muteButton;
        private ImageView imageView;
        /**
         * Updated only by the video lifecycle callbacks, and read by the play/pause click to
         * choose pause or play.
         */
        private boolean playing;

        public NativeAdMediaView(@NonNull Context context) {
            super(context);
            FrameLayout frameLayout = new FrameLayout(context);
            addView(frameLayout, LayoutHelper.a(0, -1));

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
            // A ratio of "2" keeps the frame's width to height at 2:1, e.g. 150 dp tall by 300 dp
            // wide.
            params.dimensionRatio = String.valueOf(2);
            frameLayout.setLayoutParams(params);

            mediaView = new MediaView(context);
            frameLayout.addView(mediaView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frameLayout.addView(imageView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

            muteButton = new ImageView(context);
            muteButton.setImageResource(R.drawable.ic_mute);
            // Both buttons stay hidden until onVideoStart finds custom controls enabled.
            muteButton.setVisibility(GONE);
            muteButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            muteButton.setBackground(Theme.c1(AndroidUtilities.dp(12), Color.GRAY));
            muteButton.setScaleType(ImageView.ScaleType.CENTER);
            // Mute's left margin pushes it 16 dp right of center, and pause's right margin below
            // pushes it 16 dp left. The two 24 dp buttons end up 32 dp apart center to center,
            // leaving an 8 dp gap.
            frameLayout.addView(muteButton, LayoutHelper.createFrame(24, 24, Gravity.CENTER | Gravity.BOTTOM, 16, 0, 0, 8));

            pauseButton = new ImageView(context);
            pauseButton.setImageResource(R.drawable.ic_pause_ad);
            pauseButton.setVisibility(GONE);
            pauseButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            pauseButton.setBackground(Theme.c1(AndroidUtilities.dp(12), Color.GRAY));
            pauseButton.setScaleType(ImageView.ScaleType.CENTER);
            frameLayout.addView(pauseButton, LayoutHelper.createFrame(24, 24, Gravity.CENTER | Gravity.BOTTOM, 0, 0, 16, 8));
        }

        private void onPlayPauseClicked(VideoController videoController, View view) {
            // Relies on the callback-tracked flag rather than querying the controller, so the
            // button acts on the last reported state.
            if (playing) {
                videoController.pause();
            } else {
                videoController.play();
            }
        }
        private static void onMuteClicked(VideoController videoController, View view) {
            // Flips the controller's current mute state; the icon then changes through
            // onVideoMute, not here.
            videoController.mute(!videoController.isMuted());
        }

        /**
         * Does nothing when either argument is null, leaving whatever an earlier ad put in the
         * views.
         */
        public void bindMedia(NativeAd nativeAd, NativeAdView adView) {
            if (nativeAd != null && adView != null) {

                // An ad without video takes away the controls an earlier ad's video showed.
                if (nativeAd.getMediaContent() == null || !nativeAd.getMediaContent().hasVideoContent()) {
                    pauseButton.setVisibility(GONE);
                    muteButton.setVisibility(GONE);
                }

                // With media content the MediaView is registered and shown, and the fallback image
                // is hidden.
                if (nativeAd.getMediaContent() != null) {
                    adView.setMediaView(mediaView);
                    mediaView.setVisibility(VISIBLE);
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                    imageView.setVisibility(GONE);

                    // The callbacks and click listeners set here replace those of any earlier ad
                    // bound to this view.
                    if (nativeAd.getMediaContent().hasVideoContent()) {
                        VideoController videoController = nativeAd.getMediaContent().getVideoController();
                        final VideoController.VideoLifecycleCallbacks videoLifeCycle = new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                super.onVideoEnd();
                                playing = false;
                                pauseButton.setVisibility(GONE); // to hide
                                muteButton.setVisibility(GONE); // to hide
                            }

                            @Override
                            public void onVideoMute(boolean isMuted) {
                                super.onVideoMute(isMuted);
                                // The icon follows the state the controller reports after each
                                // mute change.
                                muteButton.setImageResource(isMuted ? R.drawable.ic_mute : R.drawable.ic_unmute);
                            }

                            @Override
                            public void onVideoPause() {
                                super.onVideoPause();
                                playing = false;
                                pauseButton.setImageResource(R.drawable.ic_play_ad);
                            }

                            @Override
                            public void onVideoPlay() {
                                super.onVideoPlay();
                                playing = true;
                                pauseButton.setImageResource(R.drawable.ic_pause_ad);
                            }

                            @Override
                            public void onVideoStart() {
                                super.onVideoStart();
                                playing = true;
                                // When the controller has custom controls disabled, the buttons
                                // stay hidden for the whole video.
                                if (videoController.isCustomControlsEnabled()) {
                                    pauseButton.setVisibility(VISIBLE); // to show
                                    muteButton.setVisibility(VISIBLE); // to show
                                }
                            }
                        };
                        videoController.setVideoLifecycleCallbacks(videoLifeCycle);
                        pauseButton.setOnClickListener(v -> onPlayPauseClicked(videoController, v));
                        muteButton.setOnClickListener(v -> onMuteClicked(videoController, v));
                    }

                } else {
                    // Without media content the fallback ImageView is registered in place of the
                    // MediaView.
                    adView.setImageView(imageView);

                    mediaView.setVisibility(GONE);

                    // A null or empty image list hides the image entirely.
                    if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
                        adView.getImageView().setVisibility(GONE);
                    } else {
                        // The first image's drawable is preferred and converted to a bitmap by
                        // AdUtils; its URI is used only if there is no drawable. When it has
                        // neither, the image's visibility is left as it was.
                        if (nativeAd.getImages().get(0).getDrawable() != null) {
                            ((ImageView) adView.getImageView()).setImageBitmap(AdUtils.drawableToBitmap(nativeAd.getImages().get(0).getDrawable()));
                            adView.getImageView().setVisibility(View.VISIBLE);
                        } else if (nativeAd.getImages().get(0).getUri() != null) {
                            ((ImageView) adView.getImageView()).setImageURI(nativeAd.getImages().get(0).getUri());
                            adView.getImageView().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    public NativeAdContainer(@NonNull Context context, y1_2 shadowHelper, int mediaHeight) {
        super(context);
        this.shadowHelper = shadowHelper;
        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);

        nativeAdView = new NativeAdView(context);

        // The 8 dp inset on each side leaves a margin where the background from dispatchDraw shows
        // around the NativeAdView.
        addView(nativeAdView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 8, 8, 8, 8));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        nativeAdView.addView(contentLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        mediaContainer = new FrameLayout(context);
        contentLayout.addView(mediaContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        cardView = new CardView(context);
        cardView.setCardElevation(0);
        cardView.setRadius(AndroidUtilities.dp(8));

        // The 50 dp icon card with 8 dp margins spans 8 to 58 dp from the left edge.
        mediaContainer.addView(cardView, LayoutHelper.createFrame(50, 50, Gravity.LEFT, 8, 8, 8, 8));

        // The placeholder sits beneath iconView in the same card, and bindAd shows one or the
        // other.
        iconPlaceholder = new w9_2(context);
        cardView.addView(iconPlaceholder, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        iconView = new ImageView(context);
        cardView.addView(iconView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        headlineView = new TextView(context);
        headlineView.setTextColor(Color.WHITE);
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        headlineView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        headlineView.setLines(1);
        headlineView.setMaxLines(1);
        headlineView.setSingleLine(true);

        // A left margin of 88 clears the 14 dp label icon placed at 70, which ends at 84, leaving
        // a 4 dp gap.
        mediaContainer.addView(headlineView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 88, 12, 8, 0));

        adLabelIcon = new ImageView(context);
        adLabelIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adLabelIcon.setImageDrawable(Theme.v1);
        adLabelIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        mediaContainer.addView(adLabelIcon, LayoutHelper.createFrame(14, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 70, 17, 0, 0));

        bodyView = new TextView(context);
        bodyView.setTextColor(Color.WHITE);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bodyView.setTypeface(AndroidUtilities.getTypeface());
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        bodyView.setLines(1);
        bodyView.setMaxLines(1);
        bodyView.setSingleLine(true);
        // The body starts at 70, 12 dp right of the icon card's edge at 58, and hangs from the
        // bottom of the media container.
        mediaContainer.addView(bodyView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM, 70, 0, 8, 12));

        // e.g. mediaHeight 80 builds no media area, while 150 adds one 150 dp tall with 8 dp
        // margins.
        if (mediaHeight >= 100) {
            mediaAdView = new NativeAdMediaView(context);
            contentLayout.addView(mediaAdView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, mediaHeight, Gravity.CENTER, 8, 8, 8, 8));
        }

        callToActionView = new TextView(context);
        callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        callToActionView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        callToActionView.setGravity(Gravity.CENTER);
        callToActionView.setTextColor(Theme.getColor(Theme.Yg));
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setSingleLine(true);
        callToActionView.setBackground(Theme.createSimpleSelectorRoundRectDrawable(AndroidUtilities.dp(6), Theme.getColor(Theme.ch), Theme.getColor(Theme.D9)));

        // The call-to-action is a full-width 36 dp button below the media area, or below the
        // header when there is none.
        contentLayout.addView(callToActionView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, Gravity.CENTER, 8, 8, 8, 8));

        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.miniplayer_close);
        closeButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        closeButton.setBackground(Theme.c1(AndroidUtilities.dp(12), Color.GRAY));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setOnClickListener(this::onCloseClicked);

        // Added last, so it draws above the NativeAdView, in the container's top-left corner over
        // the inset margin.
        addView(closeButton, LayoutHelper.createFrame(20, 20, Gravity.LEFT | Gravity.TOP));
    }

    private void onCloseClicked(View v) {
        // Without a bound item a tap does nothing; otherwise the unit is reported with dismiss set
        // to false.
        if (adItem != null) {
            AdsManager.getInstance().onAdDismissed(adItem.getNativeUnit(), false);
        }
    }

    public void bindAd() {
        try {
            // Only the first ad of the item is used. An empty list makes get(0) throw, and the
            // outer catch records that.
            if (adItem != null && nativeAdView != null && adItem.getAds() != null && adItem.getAds().get(0) != null) {

                final NativeAd nativeAd = adItem.getAds().get(0);

                // The close button follows the unit's closable setting on every bind, so a reused
                // container can switch it on or off.
                if (adItem.getNativeUnit().isClosable()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }

                // Each text asset is registered with the NativeAdView and shown only when
                // non-empty; otherwise its view is hidden.
                if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    nativeAdView.setHeadlineView(headlineView);
                    headlineView.setVisibility(VISIBLE);
                    ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                } else {
                    headlineView.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(nativeAd.getBody())) {
                    nativeAdView.setBodyView(bodyView);
                    bodyView.setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                } else {
                    bodyView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                    nativeAdView.setCallToActionView(callToActionView);
                    callToActionView.setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                } else {
                    callToActionView.setVisibility(View.GONE);
                }

                // The placeholder drawable is built from the headline as first name, an empty last
                // name and id 0, ready for when no icon loads.
                AvatarInfo avatarInfo = new AvatarInfoImpl();
                avatarInfo.firstName = nativeAd.getHeadline();
                avatarInfo.lastName = "";
                avatarInfo.id = 0;
                iconDrawable.D(avatarInfo);
                iconPlaceholder.setImageDrawable(iconDrawable);

                // The icon view is registered even when no icon loads, in which case it is hidden
                // and the placeholder shows.
                nativeAdView.setIconView(iconView);

                // An icon failure is caught here, so the media binding and setNativeAd below still
                // run with the placeholder showing.
                try {
                    if (nativeAd.getIcon() == null) {
                        nativeAdView.getIconView().setVisibility(GONE);
                        iconPlaceholder.setVisibility(VISIBLE);
                    } else {
                        // The drawable is preferred and converted to a bitmap; the URI is used
                        // only if there is no drawable, and with neither the placeholder shows.
                        if (nativeAd.getIcon().getDrawable() != null) {
                            ((ImageView) nativeAdView.getIconView()).setImageBitmap(AdUtils.drawableToBitmap(nativeAd.getIcon().getDrawable()));
                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                            iconPlaceholder.setVisibility(View.GONE);
                        } else if (nativeAd.getIcon().getUri() != null) {
                            ((ImageView) nativeAdView.getIconView()).setImageURI(nativeAd.getIcon().getUri());
                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                            iconPlaceholder.setVisibility(View.GONE);
                        } else {
                            nativeAdView.getIconView().setVisibility(GONE);
                            iconPlaceholder.setVisibility(VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    nativeAdView.getIconView().setVisibility(GONE);
                    iconPlaceholder.setVisibility(VISIBLE);
                }

                // Media is bound only when the constructor created a media area.
                if (mediaAdView != null) {
                    mediaAdView.bindMedia(nativeAd, nativeAdView);
                }

                // Called after every asset view is set, so the SDK sees the full set of views for
                // this ad.
                nativeAdView.setNativeAd(nativeAd);
            }
        } catch (Exception e) {
            // Any failure is recorded to Crashlytics and swallowed, which can leave the views
            // partly bound.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background covers the whole container, including the 8 dp inset around the
        // NativeAdView.
        bounds.set(0, 0, getWidth(), getHeight());
        // shadowHelper receives this view's position plus its parent's position, so the parent
        // must be a View.
        shadowHelper.w(this.getX() + ((View) this.getParent()).getX(), this.getY() + ((View) this.getParent()).getY());
        // Drawn with a 28 dp corner radius before super.dispatchDraw, so the background lies
        // beneath every child.
        canvas.drawRoundRect(bounds, AndroidUtilities.dp(28), AndroidUtilities.dp(28), shadowHelper.j());
        super.dispatchDraw(canvas);
    }

    public AdItem getAdMobItem() {
        return adItem;
    }

    /**
     * Binding happens at once; passing null keeps the previous ad's content on screen.
     */
    public void setAdMobItem(AdItem adItem) {
        this.adItem = adItem;
        bindAd();
    }
}
