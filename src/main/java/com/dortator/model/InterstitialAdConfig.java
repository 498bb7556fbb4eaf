package com.dortator.model;

import com.google.gson.annotations.SerializedName;

/**
 * One interstitial slot of InterstitialConfig: the network (an AdNetwork ordinal), the trigger
 * rule type and the network's unit or placement ids.
 */
public class InterstitialAdConfig {

    @SerializedName("network")
    private int network;
    @SerializedName("type")
    private int type;
    @SerializedName("unit_id")
    private String unitId;
    @SerializedName("placement_id")
    private String placementId;
    @SerializedName("ad_unit")
    private String adUnit;

    public int getNetwork() {
        return network;
    }

    /** Same value as getNetwork, under the name the SDK managers use. */
    public int getAdNetwork() {
        return getNetwork();
    }

    public int getType() {
        return type;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnit() {
        return adUnit;
    }
}
