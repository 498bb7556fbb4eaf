/*
 * Stand-in for myTarget's NativeAd: loads a plain creative for a slot on the main thread (slot 0
 * or one marked as having no fill gives no ad).
 */
package com.my.target.nativeads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;
import com.my.target.nativeads.banners.NativePromoBanner;

import standin.AdCreatives;
import standin.AdScreen;

public class NativeAd {

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(IAdLoadingError error, NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);

        void onClick(NativeAd ad);
    }

    private final int slotId;
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        String unit = slotId == 0 ? null : String.valueOf(slotId);
        AdScreen.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdCreatives.fails(unit)) {
                listener.onNoAd(() -> "No ad for slot " + slotId, this);
            } else {
                // The banner comes from an in-memory creative, not from myTarget's servers as in
                // the real SDK, so it carries only three texts.
                AdCreatives.Creative creative = AdCreatives.next();
                listener.onLoad(new NativePromoBanner(creative.title, creative.body, creative.callToAction), this);
            }
        });
    }
}
