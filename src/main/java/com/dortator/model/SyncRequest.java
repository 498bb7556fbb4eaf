/*
 * Request body that adds a UserProfile, a timestamp, a list of user ids, an app string and a
 * package name to the inherited token. All are set through setters, and only the user can be read
 * back.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SyncRequest extends BaseRequest {

    @SerializedName("user")
    protected UserProfile user;

    /**
     * The only private field here, so subclasses cannot reach it. An unset timestamp serializes as
     * 0, while the unset object fields stay null.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("user_ids")
    protected ArrayList<Long> userIds;

    @SerializedName("app")
    protected String app;

    @SerializedName("package_name")
    protected String packageName;

    public UserProfile getUser() {
        return user;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUserIds(ArrayList<Long> userIds) {
        this.userIds = userIds;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
