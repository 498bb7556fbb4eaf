/*
 * Names a channel by username and adds a mute flag, both read by Gson; a missing mute key reads as
 * false.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class ChannelSetting {

    @SerializedName("channel_username")
    protected String channelUsername;

    @SerializedName("mute")
    protected boolean mute;

    public String getChannelUsername() {
        return channelUsername;
    }

    public boolean isMute() {
        return mute;
    }
}
