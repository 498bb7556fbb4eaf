/*
 * Stand-in for Yandex Mobile Ads' NativeAdImage: an image asset's bitmap.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

public class NativeAdImage {
    private final Bitmap bitmap;

    NativeAdImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
