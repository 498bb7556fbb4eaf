/*
 * Holds rewarded-ad settings: a list of rewarded placements, a separate list of
 * rewarded-interstitial placements, and a show period. getPlacements returns the rewarded list,
 * never the interstitial one.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardConfig {

    /**
     * Both lists are null, not empty, when they are absent from the JSON.
     */
    @SerializedName("rewarded_items")
    private List<PlacementInfo> rewardedItems;

    @SerializedName("show_period")
    private long showPeriod;

    @SerializedName("rewarded_interstitial_items")
    private List<PlacementInfo> rewardedInterstitialItems;

    public List<PlacementInfo> getRewardedInterstitialItems() {
        return rewardedInterstitialItems;
    }

    /**
     * The SDK managers' name for getRewardedItems.
     */
    public List<PlacementInfo> getPlacements() {
        return getRewardedItems();
    }

    public List<PlacementInfo> getRewardedItems() {
        return rewardedItems;
    }

    public long getShowPeriod() {
        return showPeriod;
    }
}
