/*
 * Stand-in for Yandex Mobile Ads' MobileAds: keeps the user's consent; starting the SDK completes
 * on the main thread.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;

import standin.AdScreen;

public final class MobileAds {
    private static boolean userConsent;

    private MobileAds() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void initialize(Context context, InitializationListener listener) {
        AdScreen.watch(context);
        if (listener != null) {
            AdScreen.post(listener::onInitializationCompleted);
        }
    }
}
