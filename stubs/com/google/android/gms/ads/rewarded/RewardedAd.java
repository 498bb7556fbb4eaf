/*
 * Stand-in for Google Mobile Ads' RewardedAd (rewarded video): loads for any unit with an id and
 * fill, shows a plain full-screen placeholder once, and grants the reward when it is closed after
 * being shown (watched to the end): the network's server tells the app's backend first, with the
 * verification custom data.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.RewardCallback;

public class RewardedAd {
    private FullScreenContentCallback callback;
    private ServerSideVerificationOptions verificationOptions;
    private boolean shown;

    RewardedAd(String adUnitId) {
    }

    /** Loads a rewarded ad for the unit; the callback hears on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.load(adUnitId, callback, RewardedAd::new);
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
