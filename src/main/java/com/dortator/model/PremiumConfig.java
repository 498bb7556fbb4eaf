/*
 * Premium settings parsed by Gson: a version number, an enable flag and the list of offered
 * products with their plans.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PremiumConfig {
    @SerializedName("version")
    private int version;
    @SerializedName("enable")
    private boolean enabled;
    /**
     * This stays null when the JSON has no premiums key, because Gson leaves absent fields at
     * their default.
     */
    @SerializedName("premiums")
    private List<ProductInfo> premiums;

    public List<ProductInfo> getPremiums() {
        return premiums;
    }

    public int getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
