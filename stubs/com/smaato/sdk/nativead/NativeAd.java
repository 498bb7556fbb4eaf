/*
 * Stand-in for the Smaato SDK's NativeAd: loads a native ad for an ad space on the main thread;
 * an uninitialised SDK, no ad space id, no fill or a finished activity fails the load.
 */
package com.smaato.sdk.nativead;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.lifecycle.Lifecycling;

import standin.AdCreatives;
import standin.AdScreen;

public class NativeAd {
    final Listener listener;

    private NativeAd(Listener listener) {
        this.listener = listener;
    }

    public static void loadAd(Lifecycling lifecycling, NativeAdRequest request, Listener listener) {
        NativeAd ad = new NativeAd(listener);
        AdScreen.post(() -> {
            if (!SmaatoSdk.isSmaatoSdkInitialised()) {
                listener.onAdFailedToLoad(ad, NativeAdError.SDK_NOT_INITIALISED);
            } else if (request == null || lifecycling == null || !lifecycling.isAlive()) {
                listener.onAdFailedToLoad(ad, NativeAdError.INVALID_REQUEST);
            } else if (AdCreatives.fails(request.adSpaceId())) {
                listener.onAdFailedToLoad(ad, NativeAdError.NO_AD_AVAILABLE);
            } else {
                listener.onAdLoaded(ad, new NativeAdRenderer(AdCreatives.next()));
            }
        });
    }

    /** What a native ad reports. */
    public interface Listener {
        void onAdLoaded(NativeAd ad, NativeAdRenderer renderer);

        void onAdFailedToLoad(NativeAd ad, NativeAdError error);

        void onAdImpressed(NativeAd ad);

        void onAdClicked(NativeAd ad);

        void onTtlExpired(NativeAd ad);
    }
}
