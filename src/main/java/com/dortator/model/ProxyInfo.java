/*
 * Gson fills the four private fields from the JSON keys named in their annotations; a key absent
 * from the object leaves its field at the Java default, false or 0. The class only exposes
 * read-only getters, so values are fixed once parsed.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

/**
 * Connection-profile switches under ClientConfig "proxy_info"; InstallManager copies them into
 * SettingsStore.
 */
public class ProxyInfo {

    @SerializedName("profile_update")
    private boolean profileUpdate;
    @SerializedName("profile_request_disabled")
    private boolean profileRequestDisabled;
    @SerializedName("profile_version")
    private int profileVersion;
    @SerializedName("login_requested")
    private boolean loginRequested;

    public boolean isProfileUpdate() {
        return profileUpdate;
    }

    public boolean getProfileRequestDisabled() {
        return profileRequestDisabled;
    }

    public int getProfileVersion() {
        return profileVersion;
    }

    public boolean getLoginRequested() {
        return loginRequested;
    }
}
