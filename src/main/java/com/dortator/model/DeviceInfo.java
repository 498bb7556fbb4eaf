/*
 * Describes the device and app install in JSON for Gson: OS code, version code, hardware names,
 * carrier, screen size and density, and device and push identifiers. Callers fill it through
 * setters. Only deviceId, key and pushToken can be read back, and key has no setter here.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    /**
     * These fields are protected, unlike the private ones from key onward, so subclasses and code
     * in the same package can reach them.
     */
    @SerializedName("os")
    protected int os;
    @SerializedName("version_code")
    protected int versionCode;
    @SerializedName("os_version")
    protected String osVersion;
    @SerializedName("manufacturer")
    protected String manufacturer;
    @SerializedName("model")
    protected String model;
    @SerializedName("brand")
    protected String brand;
    @SerializedName("carrier")
    protected String carrier;
    @SerializedName("app_version")
    protected String appVersion;
    @SerializedName("beta")
    protected boolean beta;
    @SerializedName("device_id")
    protected String deviceId;
    @SerializedName("push_token")
    protected String pushToken;
    /**
     * With no setter in this class, key is filled only from deserialized JSON, and it stays null
     * when the key is absent.
     */
    @SerializedName("key")
    private String key;
    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;
    /**
     * Density is a float while width and height are ints, so a fractional density such as 2.75
     * keeps its fraction.
     */
    @SerializedName("screen_density")
    private float screenDensity;

    public String getDeviceId() {
        return deviceId;
    }

    public String getKey() {
        return key;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBeta(boolean beta) {
        this.beta = beta;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
