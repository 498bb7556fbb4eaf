/*
 * Models a login reply with a response string, a list of UserNumberInfo, a login-mode flag and a
 * force-update flag. Values are set through setters, and no getters exist, so they leave this
 * class only through serialization or reflection.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponse {

    @SerializedName("response")
    private String response;

    @SerializedName("users")
    private ArrayList<UserNumberInfo> users;

    @SerializedName("login_mode")
    private boolean loginMode;

    @SerializedName("force_update")
    private boolean forceUpdate;

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUsers(ArrayList<UserNumberInfo> users) {
        this.users = users;
    }
}
