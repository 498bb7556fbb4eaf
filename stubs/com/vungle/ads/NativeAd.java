/*
 * Stand-in for Vungle (Liftoff) Ads' NativeAd: plain title, body and call to action from the
 * in-memory creatives. Registering its views shows the media and icon, makes the clickable views
 * report clicks, and reports start and impression once the frame is seen.
 */
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.List;

import standin.AdScreen;

public class NativeAd extends BaseAd {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    public String getAdTitle() {
        return creative == null ? "" : creative.title;
    }

    public String getAdBodyText() {
        return creative == null ? "" : creative.body;
    }

    public String getAdCallToActionText() {
        return creative == null ? "" : creative.callToAction;
    }

    public boolean hasCallToAction() {
        return creative != null && !creative.callToAction.isEmpty();
    }

    /** Binds the loaded ad to the app's views. */
    public void registerViewForInteraction(FrameLayout root, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        if (creative == null) {
            return;
        }
        if (mediaView != null) {
            mediaView.show(creative.color);
        }
        if (iconView != null) {
            iconView.setImageBitmap(creative.icon());
        }
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> {
                    if (adListener != null) {
                        adListener.onAdClicked(this);
                    }
                });
            }
        }
        AdScreen.onSeen(root, () -> {
            if (adListener != null) {
                adListener.onAdStart(this);
                adListener.onAdImpression(this);
            }
        });
    }
}
