/*
 * Stand-in for Google Mobile Ads' AdLoader: loads native ads for a unit on the main thread, one
 * per request or as many as asked, each with the next in-memory creative. A unit with no id or no
 * fill fails the load.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.AdCreatives;
import standin.AdScreen;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final NativeAdOptions options;
    private final AdListener listener;
    private int pending;

    AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onLoaded = builder.onLoaded;
        options = builder.options;
        listener = builder.listener != null ? builder.listener : new AdListener() { };
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Requests up to count ads; each arrives in its own main-thread callback. */
    public void loadAds(AdRequest request, int count) {
        boolean fails = AdCreatives.fails(adUnitId);
        int ads = fails ? 1 : Math.max(count, 1);
        pending += ads;
        for (int i = 0; i < ads; i++) {
            AdScreen.post(() -> {
                pending--;
                if (fails) {
                    listener.onAdFailedToLoad(LoadAdError.noFill(adUnitId));
                } else if (onLoaded != null) {
                    onLoaded.onNativeAdLoaded(new NativeAd(AdCreatives.next(), options, listener));
                }
            });
        }
    }

    /** Whether ads asked for are still to arrive. */
    public boolean isLoading() {
        return pending > 0;
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private NativeAdOptions options;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            AdScreen.watch(context);
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
