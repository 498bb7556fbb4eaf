/*
 * Gson target for a server reply carrying three lists: push notifications, native ads and
 * fullscreen ads. A list whose key is missing from the JSON stays null rather than empty.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdResponse {

    @SerializedName("push_list")
    private List<NotificationData> pushList;
    @SerializedName("native_ad_list")
    private List<NativeAd2> nativeAdList;
    @SerializedName("fullscreen_ad_list")
    private List<FullscreenAd> fullscreenAdList;

    public List<NativeAd2> getNativeAdList() {
        return nativeAdList;
    }

    public List<FullscreenAd> getFullscreenAdList() {
        return fullscreenAdList;
    }

    public List<NotificationData> getPushList() {
        return pushList;
    }
}
