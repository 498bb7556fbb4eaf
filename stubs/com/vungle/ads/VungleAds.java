/*
 * Stand-in for Vungle (Liftoff) Ads' VungleAds: starting the SDK succeeds for any app id and
 * fails without one; the listener hears on the main thread.
 */
package com.vungle.ads;

import android.content.Context;
import android.text.TextUtils;

import standin.AdScreen;

public final class VungleAds {

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        AdScreen.watch(context);
        AdScreen.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onError(new VungleError("No app id"));
            } else {
                listener.onSuccess();
            }
        });
    }
}
