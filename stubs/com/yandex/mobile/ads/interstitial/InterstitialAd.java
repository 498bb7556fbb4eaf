/*
 * Stand-in for Yandex Mobile Ads' InterstitialAd: shows once as a plain full-screen placeholder;
 * events arrive on the main thread.
 */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.AdScreen;

/**
 * Shows a solid-colour placeholder screen labelled as a Yandex ad, in place of the loaded
 * interstitial creative that the SDK would render.
 */
public class InterstitialAd {
    private final int color;
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd(int color) {
        this.color = color;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialAdEventListener l = listener;
        boolean ok = !shown && AdScreen.show(activity, "Yandex ad", color, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (l != null) {
                    l.onAdShown();
                    l.onAdImpression(new ImpressionData());
                }
            }

            @Override
            public void onClicked() {
                if (l != null) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onClosed() {
                if (l != null) {
                    l.onAdDismissed();
                }
            }
        });
        if (ok) {
            shown = true;
        } else if (l != null) {
            AdScreen.post(() -> l.onAdFailedToShow(new AdError("The ad was shown already or nothing can show it")));
        }
    }
}
