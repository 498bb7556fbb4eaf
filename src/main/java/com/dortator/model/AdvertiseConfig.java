/*
 * Holds one advertising entry parsed by Gson: an icon URL, a target URL, a close-after-click flag
 * and an expiry value, each read from the snake_case key on its field. A key missing from the JSON
 * leaves the Java default, which is 0, false or null.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class AdvertiseConfig {

    @SerializedName("type")
    private int type;

    @SerializedName("close_after_click")
    private boolean closeAfterClick;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("expire_time")
    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCloseAfterClick() {
        return closeAfterClick;
    }

}
