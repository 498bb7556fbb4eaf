/*
 * Stand-in for Yandex Mobile Ads' AdRequestError: why a load failed.
 */
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /** The error for a unit with no id or no fill. */
    public static AdRequestError noFill(String adUnitId) {
        return new AdRequestError(4, "No ad for unit '" + adUnitId + "'");
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }
}
