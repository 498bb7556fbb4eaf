/*
 * Stand-in for Google Mobile Ads' MobileAds (the SDK is not on Maven Central): initialising
 * completes and reports success on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.AdScreen;

public final class MobileAds {

    private MobileAds() {
    }

    /** Starts the SDK; the caller hears on the main thread that it is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdScreen.watch(context);
        if (listener != null) {
            AdScreen.post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }
}
