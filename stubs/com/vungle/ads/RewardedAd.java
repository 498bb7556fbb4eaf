/*
 * Stand-in for Vungle (Liftoff) Ads' RewardedAd: a full-screen placeholder that plays once after
 * a load and rewards the user id set when it is closed after being shown (watched to the end); the
 * network's server tells the app's backend of the reward first.
 */
package com.vungle.ads;

import android.content.Context;

import standin.RewardCallback;

public class RewardedAd extends BaseAd {
    private String userId;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void setAdListener(RewardedAdListener listener) {
        adListener = listener;
    }

    /** The user the reward is for. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void play(Context context) {
        playFullScreen(context, () -> {
            RewardCallback.send(userId);
            if (adListener instanceof RewardedAdListener) {
                ((RewardedAdListener) adListener).onAdRewarded(this);
            }
        });
    }
}
