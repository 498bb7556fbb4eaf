/*
 * Holds interstitial ad pacing. The show period, show count and ad configs come from JSON, while
 * shownTimestamps is a local list kept on the same object.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InterstitialConfig {

    @SerializedName("show_period")
    private long showPeriod;

    @SerializedName("show_count")
    private int showCount;

    @SerializedName("interstitials")
    private ArrayList<InterstitialAdConfig> interstitials;

    /**
     * Starts as an empty list, and the getter returns this same list rather than a copy. Anything
     * added through getShownTimestamps therefore changes this object's state.
     */
    private List<Long> shownTimestamps = new ArrayList<>();

    /**
     * The SDK managers' name for getInterstitials.
     */
    public ArrayList<InterstitialAdConfig> getConfigs() {
        return getInterstitials();
    }

    public ArrayList<InterstitialAdConfig> getInterstitials() {
        return interstitials;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    public List<Long> getShownTimestamps() {
        return shownTimestamps;
    }
}
