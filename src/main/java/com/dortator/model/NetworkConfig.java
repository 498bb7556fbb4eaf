/*
 * Holds network and proxy settings parsed by Gson: on, enable and request-disable flags, an int
 * timeout, localized name and connection lists, a request and a list of ProxyConfig entries. Only
 * enable has a setter, so it is the one field callers can reassign after parsing.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NetworkConfig {

    @SerializedName("on")
    private boolean on;

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("timeout")
    private int timeout;

    /**
     * Unlike the other keys, this one is camelCase, so the JSON must spell it requestDisable
     * exactly.
     */
    @SerializedName("requestDisable")
    private boolean requestDisable;

    @SerializedName("name_list")
    private ArrayList<LocalizedText> nameList;

    @SerializedName("connection_list")
    private ArrayList<LocalizedText> connectionList;

    @SerializedName("request")
    private HttpRequest request;

    @SerializedName("list")
    private ArrayList<ProxyConfig> list;

    public ArrayList<LocalizedText> getConnectionList() {
        return connectionList;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public ArrayList<LocalizedText> getNameList() {
        return nameList;
    }

    public int getTimeout() {
        return timeout;
    }

    public ArrayList<ProxyConfig> getList() {
        return list;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isRequestDisable() {
        return requestDisable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
