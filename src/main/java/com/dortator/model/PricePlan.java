/*
 * One price plan of a product: a plan id, an int duration and a price kept as a string rather than
 * a number. All three are read-only after Gson parsing.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class PricePlan {
    @SerializedName("plan_id")
    private String planId;
    @SerializedName("duration")
    private int duration;
    @SerializedName("price")
    private String price;

    public int getDuration() {
        return duration;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPrice() {
        return price;
    }
}
