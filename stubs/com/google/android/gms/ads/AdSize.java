/*
 * Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline banner of the given width, at most the given height (both in dp). */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }
}
