/*
 * Holds the advertising configuration that Gson reads from JSON. It has nested configs for native
 * units, app-open, interstitial, rewarded and story ads, plus plain numbers for channel ad
 * spacing, GDPR type, ltd and version. The interstitial section is the only one with a setter, so
 * it is the only one a caller can replace after parsing.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdConfig {

    @SerializedName("ad_data")
    private AdData adData;
    @SerializedName("app_open_ad")
    private AppOpenConfig appOpenAd;
    @SerializedName("channel_ad_offset")
    private int channelAdOffset;
    @SerializedName("channel_ad_period")
    private int channelAdPeriod;
    @SerializedName("gdpr_type")
    private int gdprType;
    @SerializedName("interstitial_ad")
    private InterstitialConfig interstitialAd;
    @SerializedName("ltd")
    private int ltd;
    @SerializedName("native_units")
    private ArrayList<NativeUnit> nativeUnits;
    @SerializedName("rewarded_config")
    private RewardConfig rewardedConfig;
    @SerializedName("story_config")
    private StoryConfig storyConfig;
    @SerializedName("version")
    private int version;

    /**
     * Gson calls this no-argument constructor before filling fields, so these values stay in force
     * whenever the JSON omits the matching key. gdprType and version fall back to 0 instead, and
     * every object or list field falls back to null.
     */
    public AdConfig() {
        this.channelAdPeriod = 20;
        this.channelAdOffset = 4;
        this.ltd = -1;
    }

    public ArrayList<NativeUnit> getNativeUnits() {
        return this.nativeUnits;
    }

    public AdData getAdData() {
        return this.adData;
    }

    public StoryConfig getStoryConfig() {
        return this.storyConfig;
    }

    public AppOpenConfig getAppOpenAd() {
        return this.appOpenAd;
    }

    public int getChannelAdOffset() {
        return this.channelAdOffset;
    }

    public int getChannelAdPeriod() {
        return this.channelAdPeriod;
    }

    public int getGdprType() {
        return this.gdprType;
    }

    public InterstitialConfig getInterstitialAd() {
        return this.interstitialAd;
    }

    public int getLtd() {
        return this.ltd;
    }

    public RewardConfig getRewardedConfig() {
        return this.rewardedConfig;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * This is the sole mutator, so replacing the interstitial section changes what every holder of
     * this instance sees.
     */
    public void setInterstitialAd(InterstitialConfig interstitialConfig) {
        this.interstitialAd = interstitialConfig;
    }
}
