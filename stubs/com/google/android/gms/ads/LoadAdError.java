/*
 * Stand-in for Google Mobile Ads' LoadAdError: why a load failed (no unit id, or no fill).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The error for a unit that has no id or no ad to give. */
    static LoadAdError noFill(String unitId) {
        return new LoadAdError(3, "No fill for unit '" + unitId + "'");
    }
}
