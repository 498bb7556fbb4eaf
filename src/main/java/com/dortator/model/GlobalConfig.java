/*
 * Acts as the Gson root of the global configuration. It nests channel settings, app features, an
 * advertising entry, invite data, privacy settings and ad-check settings, and carries three long
 * last-id markers plus a list of invite URLs. Nested objects and lists are null when their JSON
 * key is absent.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfig {

    @SerializedName("channel_config")
    private List<ChannelSetting> channelConfig;

    @SerializedName("app_features")
    private AppFeatures appFeatures;

    @SerializedName("advertise_config")
    private AdvertiseConfig advertiseConfig;

    @SerializedName("invite_url")
    private ArrayList<String> inviteUrl;

    /**
     * These three ids are primitive longs. A missing key yields 0, which cannot be told apart from
     * a real id of 0.
     */
    @SerializedName("last_push_id")
    private long lastPushId;

    @SerializedName("last_native_ad_id")
    private long lastNativeAdId;

    @SerializedName("last_fullscreen_ad_id")
    private long lastFullscreenAdId;

    @SerializedName("invite_info")
    private InviteInfo inviteInfo;

    @SerializedName("privacy_config")
    private PrivacyConfig privacyConfig;

    @SerializedName("check_ad_config")
    private CheckAdConfig checkAdConfig;

    public AdvertiseConfig getAdvertiseConfig() {
        return advertiseConfig;
    }

    public AppFeatures getAppFeatures() {
        return appFeatures;
    }

    public List<ChannelSetting> getChannelConfig() {
        return channelConfig;
    }

    public CheckAdConfig getCheckAdConfig() {
        return checkAdConfig;
    }

    public InviteInfo getInviteInfo() {
        return inviteInfo;
    }

    public ArrayList<String> getInviteUrl() {
        return inviteUrl;
    }

    public long getLastFullscreenAdId() {
        return lastFullscreenAdId;
    }

    public long getLastNativeAdId() {
        return lastNativeAdId;
    }

    public long getLastPushId() {
        return lastPushId;
    }
}
