/*
 * Holds app-open ad settings. The show period and list of ad units come from JSON, while the
 * last-shown time is local state kept on the same object.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppOpenConfig {

    @SerializedName("show_period")
    private long showPeriod;

    @SerializedName("app_opens")
    private ArrayList<AdUnitInfo> appOpens;

    /**
     * Has no SerializedName, unlike the server-supplied fields. It starts at 0 and changes only
     * through setLastShownTime.
     */
    private long lastShownTime;

    /**
     * YandexAdsManager's name for getAppOpens.
     */
    public ArrayList<AdUnitInfo> getAdUnits() {
        return getAppOpens();
    }

    public ArrayList<AdUnitInfo> getAppOpens() {
        return appOpens;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    public void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }
}
