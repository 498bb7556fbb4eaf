/*
 * Stand-in for Google Mobile Ads' NativeAdView: the frame that holds a native ad's asset views.
 * Binding an ad makes taps on those views clicks (click and open), reports the ad's impression
 * once the frame is seen (only the first time for that ad), and starts the media's video then.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdScreen;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View imageView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public View getImageView() {
        return imageView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getIconView() {
        return iconView;
    }

    /** Binds the ad: its asset views become clickable and its impression, if not yet reported, waits to be seen. */
    public void setNativeAd(NativeAd ad) {
        View[] assets = {mediaView, imageView, headlineView, bodyView, callToActionView, iconView};
        for (View asset : assets) {
            if (asset != null) {
                asset.setOnClickListener(v -> {
                    ad.listener.onAdClicked();
                    ad.listener.onAdOpened();
                });
            }
        }
        AdScreen.onSeen(this, () -> {
            if (!ad.impressionReported) {
                ad.impressionReported = true;
                ad.listener.onAdImpression();
            }
            if (mediaView != null && mediaView.mediaContent != null && mediaView.mediaContent.hasVideoContent()) {
                mediaView.mediaContent.getVideoController().play();
            }
        });
    }
}
