/*
 * Stand-in for Google Mobile Ads' AppOpenAd: loads for any unit with an id and fill, and shows a
 * plain full-screen placeholder once.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    AppOpenAd() {
    }

    /** Loads an app-open ad for the unit; the callback hears on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AdLoadCallback.load(adUnitId, callback, unit -> new AppOpenAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        shown |= FullScreenContentCallback.show(activity, shown, callback, null);
    }

    /** Hears how an app-open load ends. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
