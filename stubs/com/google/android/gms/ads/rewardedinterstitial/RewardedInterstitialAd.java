/*
 * Stand-in for Google Mobile Ads' RewardedInterstitialAd: loads for any unit with an id and fill,
 * shows a plain full-screen placeholder once, and grants the reward when it is closed after
 * being shown (watched to the end): the network's server tells the app's backend first, with the
 * verification custom data.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import standin.RewardCallback;

public class RewardedInterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private ServerSideVerificationOptions verificationOptions;
    private boolean shown;

    RewardedInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads a rewarded interstitial for the unit; the callback hears on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        AdLoadCallback.load(adUnitId, callback, RewardedInterstitialAd::new);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The custom data the reward is verified with (sent to the backend with the reward). */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        shown |= FullScreenContentCallback.show(activity, shown, callback, () -> {
            RewardCallback.send(verificationOptions == null ? null : verificationOptions.getCustomData());
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem());
            }
        });
    }
}
