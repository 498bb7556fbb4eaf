/*
 * Stand-in for Google Mobile Ads' NativeAd: plain headline, body, call to action, icon and image
 * from the in-memory creatives; once bound to a NativeAdView it reports its impression when first
 * seen (once per ad) and taps on its asset views as clicks, to the loader's listener.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

import standin.AdCreatives;

public class NativeAd {
    final AdCreatives.Creative creative;
    final AdListener listener;
    /** Set at the first impression: an ad reports one, however often it is bound. */
    boolean impressionReported;
    private final MediaContent mediaContent;

    /** An ad with the creative's content, reporting to the loader's listener. */
    public NativeAd(AdCreatives.Creative creative, NativeAdOptions options, AdListener listener) {
        this.creative = creative;
        this.listener = listener;
        this.mediaContent = new MediaContent(creative.color, options == null ? null : options.videoOptions);
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("standin.admob.AdMobAdapter");
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(new ColorDrawable(creative.color)));
    }

    public String getHeadline() {
        return creative.title;
    }

    public String getBody() {
        return creative.body;
    }

    public String getCallToAction() {
        return creative.callToAction;
    }

    public Image getIcon() {
        return new Image(creative.iconDrawable());
    }

    /** An image asset: a drawable, with no remote address. */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return null;
        }
    }

    /** Hears each native ad a loader delivers. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
