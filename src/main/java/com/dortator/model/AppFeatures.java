/*
 * Carries feature switches parsed by Gson: four boolean flags, an integer league version and a
 * channel URL. A key absent from the JSON leaves its flag false, the version 0 and the URL null.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class AppFeatures {

    @SerializedName("filter_enable")
    private boolean filterEnabled;

    /**
     * Unlike the other flags, this one is phrased negatively. False, which is also the value for
     * an absent key, means the feature is not disabled.
     */
    @SerializedName("qr_disable")
    private boolean qrDisabled;

    @SerializedName("invisible_enable")
    private boolean invisibleEnabled;

    @SerializedName("vas_enable")
    private boolean vasEnabled;

    @SerializedName("league_version")
    private int leagueVersion;

    @SerializedName("channel_url")
    private String channelUrl;

    public String getChannelUrl() {
        return channelUrl;
    }

    public int getLeagueVersion() {
        return leagueVersion;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public boolean isInvisibleEnabled() {
        return invisibleEnabled;
    }

    public boolean isQrDisabled() {
        return qrDisabled;
    }

    public boolean isVasEnabled() {
        return vasEnabled;
    }
}
