/*
 * Gson-filled proxy settings: host and port, username, password and secret, and a life time.
 * Strings absent from the JSON stay null, and port and lifeTime read as 0; there are no setters.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class ProxyConfig {

    @SerializedName("host")
    private String host;
    @SerializedName("port")
    private int port;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("secret")
    private String secret;
    @SerializedName("life_time")
    private long lifeTime;

    public String getHost() {
        return this.host;
    }

    public String getPassword() {
        return this.password;
    }

    public int getPort() {
        return this.port;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getUsername() {
        return this.username;
    }

    public long getLifeTime() {
        return this.lifeTime;
    }
}
