/*
 * Holds client configuration that nests proxy, update and hash-check objects next to an integer
 * version and connection type. Each nested object is null when its key is absent, so getProxyInfo,
 * getUpdateInfo and getHashInfo need a null check before use.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class ClientConfig {

    @SerializedName("version")
    private int version;

    @SerializedName("proxy_info")
    private ProxyInfo proxyInfo;

    @SerializedName("update_info")
    private AppUpdateInfo updateInfo;

    @SerializedName("hash_info")
    private AppCheckResult hashInfo;

    @SerializedName("connection_type")
    private int connectionType;

    public int getConnectionType() {
        return connectionType;
    }

    public AppCheckResult getHashInfo() {
        return hashInfo;
    }

    public ProxyInfo getProxyInfo() {
        return proxyInfo;
    }

    public AppUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public int getVersion() {
        return version;
    }
}
