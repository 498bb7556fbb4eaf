/*
 * Update details parsed by Gson: a package name, an update URL and an enable flag. The getters
 * come in pairs, so callers can read each field under either name.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class AppUpdateInfo {
    @SerializedName(value = "update_package_name")
    private String updatePackageName;
    @SerializedName(value = "update_url")
    private String updateUrl;
    @SerializedName(value = "update_enable")
    private boolean updateEnable;

    public String getUpdatePackageName() {
        return updatePackageName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isUpdateEnable() {
        return updateEnable;
    }

    public String getUrl() {
        return getUpdateUrl();
    }

    /**
     * Returns the package name field, so text read through this method comes from
     * update_package_name.
     */
    public String getText() {
        return getUpdatePackageName();
    }

    /**
     * Returns the same update_enable flag as isUpdateEnable.
     */
    public boolean isForceUpdate() {
        return isUpdateEnable();
    }
}
