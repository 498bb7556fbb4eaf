/*
 * Stand-in for Smaato's Interstitial: loads an interstitial for an ad space once the SDK is
 * started; no id or no fill fails. Events arrive on the main thread.
 */
package com.smaato.sdk.interstitial;

import com.smaato.sdk.core.SmaatoSdk;

import standin.AdCreatives;
import standin.AdScreen;

public final class Interstitial {

    private Interstitial() {
    }

    public static void loadAd(String adSpaceId, EventListener listener) {
        AdScreen.post(() -> {
            if (!SmaatoSdk.isSmaatoSdkInitialised() || AdCreatives.fails(adSpaceId)) {
                listener.onAdFailedToLoad(new InterstitialRequestError(adSpaceId));
            } else {
                listener.onAdLoaded(new InterstitialAd(AdCreatives.next().color, listener));
            }
        });
    }
}
