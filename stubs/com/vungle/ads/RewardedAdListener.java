/*
 * Stand-in for Vungle (Liftoff) Ads' RewardedAdListener: the base ad events and the reward.
 */
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
