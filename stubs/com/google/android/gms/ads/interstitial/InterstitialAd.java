/*
 * Stand-in for Google Mobile Ads' InterstitialAd: loads for any unit with an id and fill, and
 * shows a plain full-screen placeholder once.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    InterstitialAd() {
    }

    /** Loads an interstitial for the unit; the callback hears on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdLoadCallback.load(adUnitId, callback, unit -> new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        shown |= FullScreenContentCallback.show(activity, shown, callback, null);
    }
}
