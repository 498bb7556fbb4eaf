/*
 * Stand-in for Google Mobile Ads' AdLoadCallback: the base of the full-screen ads' load callbacks.
 */
package com.google.android.gms.ads;

import java.util.function.Function;

import standin.AdCreatives;
import standin.AdScreen;

public abstract class AdLoadCallback<AdT> {
    /** Called on the main thread with the loaded ad; subclasses take it. */
    public void onAdLoaded(AdT ad) {
    }

    /** Called on the main thread when no ad loads; subclasses take it. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /**
     * Loads a full-screen ad on the main thread: a unit with no id or no fill fails, any other
     * gets the ad made for it.
     */
    public static <T> void load(String unitId, AdLoadCallback<T> callback, Function<String, T> make) {
        AdScreen.post(() -> {
            if (AdCreatives.fails(unitId)) {
                callback.onAdFailedToLoad(LoadAdError.noFill(unitId));
            } else {
                callback.onAdLoaded(make.apply(unitId));
            }
        });
    }
}
