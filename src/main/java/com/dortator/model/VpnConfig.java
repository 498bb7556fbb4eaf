/*
 * Uses the same Gson keys as ProxyConfig (host, port, secret, username, password, life_time). It
 * adds five public state fields, active, connected, start and end time and a dirty flag, that
 * callers read and write directly.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class VpnConfig {
    @SerializedName("host")
    private String host;
    @SerializedName("port")
    private int port;
    @SerializedName("secret")
    private String secret;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("life_time")
    private long lifeTime;

    /**
     * These state fields are neither annotated nor transient, so Gson includes them under their
     * Java names when it reads or writes this object.
     */
    public boolean active;
    public boolean connected;
    public long startTime;
    public boolean dirty;
    public long endTime;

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

    public long getLifeTime() {
        return lifeTime;
    }

    public String getUsername() {
        return this.username;
    }
}
