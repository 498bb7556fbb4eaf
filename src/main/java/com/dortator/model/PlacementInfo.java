/*
 * Describes one ad placement: an int type, a placement id, an int ad type and an ad unit string.
 * It uses AdUnitInfo's ad_type and ad_unit keys and adds type and placement_id.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class PlacementInfo {

    @SerializedName("type")
    private int type;

    @SerializedName("placement_id")
    private String placementId;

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

    public String getPlacementId() {
        return placementId;
    }

    public int getType() {
        return type;
    }
}
