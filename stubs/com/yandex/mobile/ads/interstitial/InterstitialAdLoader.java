/*
 * Stand-in for Yandex Mobile Ads' InterstitialAdLoader: loads an interstitial for a unit on the
 * main thread (no id or no fill fails).
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

import standin.AdCreatives;
import standin.AdScreen;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
        AdScreen.watch(context);
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        String unitId = configuration.getAdUnitId();
        AdScreen.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdCreatives.fails(unitId)) {
                listener.onAdFailedToLoad(AdRequestError.noFill(unitId));
            } else {
                listener.onAdLoaded(new InterstitialAd(AdCreatives.next().color));
            }
        });
    }
}
