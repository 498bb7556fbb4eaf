/*
 * Request body, built on BaseRequest, that carries the app install time, the referrer click time
 * and the referrer URL. The fields are protected for subclasses, and each has a getter and a
 * setter, so values can be set before the object is serialized.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class ReferrerInfo extends BaseRequest {

    @SerializedName("app_install_time")
    protected long appInstallTime;
    @SerializedName("referrer_click_time")
    protected long referrerClickTime;
    @SerializedName("referrer_url")
    protected String referrerUrl;

    public long getAppInstallTime() {
        return this.appInstallTime;
    }

    public long getReferrerClickTime() {
        return this.referrerClickTime;
    }

    public String getReferrerUrl() {
        return this.referrerUrl;
    }

    public void setAppInstallTime(long appInstallTime) {
        this.appInstallTime = appInstallTime;
    }

    public void setReferrerClickTime(long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }
}
