/*
 * Stand-in for Google Mobile Ads' ResponseInfo: which adapter served an ad (here always the
 * network's own).
 */
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
