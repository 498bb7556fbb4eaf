/*
 * Stand-in for the Smaato SDK's SmaatoSdk: starting it with a publisher id succeeds at once.
 */
package com.smaato.sdk.core;

import android.app.Application;
import android.text.TextUtils;

import standin.AdScreen;

public final class SmaatoSdk {
    private static boolean initialised;

    private SmaatoSdk() {
    }

    public static void init(Application application, String publisherId) {
        AdScreen.watch(application);
        initialised = !TextUtils.isEmpty(publisherId);
    }

    public static boolean isSmaatoSdkInitialised() {
        return initialised;
    }
}
