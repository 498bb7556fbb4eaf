/*
 * Stand-in for Yandex Mobile Ads' AppOpenAdLoader: loads an app-open ad for a unit on the main
 * thread (no id or no fill fails).
 */
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

import standin.AdCreatives;
import standin.AdScreen;

public class AppOpenAdLoader {
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
        AdScreen.watch(context);
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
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
                listener.onAdLoaded(new AppOpenAd(AdCreatives.next().color));
            }
        });
    }
}
