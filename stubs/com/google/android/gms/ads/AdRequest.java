/*
 * Stand-in for Google Mobile Ads' AdRequest: a plain request with no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    /** Builds the plain request the app sends. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
