package com.dortator.model;

import com.google.gson.annotations.SerializedName;

/**
 * Ad network app ids sent under AdConfig "ad_data". A missing id is null, and the SDK managers
 * then keep their built-in ids.
 */
public class AdData {

    @SerializedName("mintegral_app_id")
    private String mintegralAppId;
    @SerializedName("mintegral_app_key")
    private String mintegralAppKey;
    @SerializedName("smaato_publisher_id")
    private String smaatoPublisherId;
    @SerializedName("liftoff_app_id")
    private String liftoffAppId;

    public String getMintegralAppId() {
        return mintegralAppId;
    }

    public String getMintegralAppKey() {
        return mintegralAppKey;
    }

    public String getSmaatoPublisherId() {
        return smaatoPublisherId;
    }

    public String getLiftoffAppId() {
        return liftoffAppId;
    }
}
