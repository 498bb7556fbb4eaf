/*
 * Holds ad-frequency settings parsed from JSON by Gson: four integer counters and a long period.
 * The class has getters but no setters, so its own fields are filled only by deserialization.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class AdFrequencyConfig extends BaseRequest {
    @SerializedName("ad")
    private int ad;
    @SerializedName("app")
    private int app;
    @SerializedName("string")
    private int string;
    @SerializedName("subscriptions")
    private int subscriptions;
    /**
     * Unlike the int counters, this is a long, and this class does not fix its unit.
     */
    @SerializedName("period")
    private long period;

    public int getAd() {
        return ad;
    }

    public int getApp() {
        return app;
    }

    public long getPeriod() {
        return period;
    }

    public int getSubscriptions() {
        return subscriptions;
    }

    public int getString() {
        return string;
    }
}
