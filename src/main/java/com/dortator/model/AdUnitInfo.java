/*
 * Pairs an integer ad type with an ad unit string, both filled by Gson from the ad_type and
 * ad_unit keys; it has no setters.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class AdUnitInfo {

    @SerializedName("ad_type")
    private int adType;

    @SerializedName("ad_unit")
    private String adUnit;

    public int getAdType() {
        return adType;
    }

    public String getAdUnit() {
        return adUnit;
    }
}
