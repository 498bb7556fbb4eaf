/*
 * Stand-in for Smaato's InterstitialAd: shows once as a plain full-screen placeholder and reports
 * to the listener it was loaded with.
 */
package com.smaato.sdk.interstitial;

import android.app.Activity;

import standin.AdScreen;

public class InterstitialAd {
    private final int color;
    private final EventListener listener;
    private boolean shown;

    InterstitialAd(int color, EventListener listener) {
        this.color = color;
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        InterstitialAd ad = this;
        boolean ok = !shown && AdScreen.show(activity, "Smaato ad", color, new AdScreen.Events() {
            @Override
            public void onShown() {
                listener.onAdOpened(ad);
                listener.onAdImpression(ad);
            }

            @Override
            public void onClicked() {
                listener.onAdClicked(ad);
            }

            @Override
            public void onClosed() {
                listener.onAdClosed(ad);
            }
        });
        if (ok) {
            shown = true;
        } else {
            AdScreen.post(() -> listener.onAdError(ad, InterstitialError.AD_UNLOADED));
        }
    }
}
