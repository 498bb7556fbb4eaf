/*
 * Holds ad-check settings parsed by Gson: an enable flag, a default-allowed flag, a URL, an
 * integer priority and a long period. Missing keys deserialize to false, 0 or null.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class CheckAdConfig {

    @SerializedName("check_ad")
    private boolean checkAd;

    @SerializedName("default_allowed")
    private boolean defaultAllowed;

    @SerializedName("url")
    private String url;

    @SerializedName("priority")
    private int priority;

    @SerializedName("period")
    private long period;

    public long getPeriod() {
        return period;
    }

    public int getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheckAd() {
        return checkAd;
    }

    public boolean isDefaultAllowed() {
        return defaultAllowed;
    }
}
