/*
 * Stand-in for Yandex Mobile Ads' NativeAdLoader: loads a native ad for a unit on the main thread
 * (no id or no fill fails).
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestError;

import standin.AdCreatives;
import standin.AdScreen;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
        AdScreen.watch(context);
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        String unitId = configuration.adUnitId;
        AdScreen.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdCreatives.fails(unitId)) {
                listener.onAdFailedToLoad(AdRequestError.noFill(unitId));
            } else {
                listener.onAdLoaded(new NativeAd(AdCreatives.next()));
            }
        });
    }
}
