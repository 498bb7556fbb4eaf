/*
 * Gson result of an app check: an app hash and id, a flag for showing a dialog, and the localized
 * error messages to put in it.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppCheckResult {
    @SerializedName("app_hash")
    private String appHash;
    @SerializedName("app_id")
    private int appId;
    @SerializedName("error_messages")
    private ArrayList<LocalizedText> errorMessages;
    @SerializedName("show_dialog")
    private boolean showDialog;

    public String getAppHash() {
        return this.appHash;
    }

    public int getAppId() {
        return this.appId;
    }

    public ArrayList<LocalizedText> getErrorMessages() {
        return this.errorMessages;
    }

    public boolean isShowDialog() {
        return this.showDialog;
    }

    /**
     * Alias of isShowDialog under a join-channel name; both read the same show_dialog flag.
     */
    public boolean getShowJoinChannelDialog() {
        return isShowDialog();
    }

    /**
     * Alias that returns the same error_messages list object as getErrorMessages, not a copy of
     * it.
     */
    public ArrayList<LocalizedText> getJoinChannelErrorMessages() {
        return getErrorMessages();
    }
}
