/*
 * Points at one channel message by username and int message id, plus an invite text, all read by
 * Gson. A missing message id reads 0.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class InviteInfo {

    @SerializedName("channel_username")
    protected String channelUsername;

    @SerializedName("channel_message_id")
    protected int channelMessageId;

    @SerializedName("invite_text")
    protected String inviteText;

    public int getChannelMessageId() {
        return channelMessageId;
    }

    public String getChannelUsername() {
        return channelUsername;
    }

    public String getInviteText() {
        return inviteText;
    }
}
