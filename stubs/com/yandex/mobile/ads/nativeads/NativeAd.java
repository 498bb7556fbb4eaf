/*
 * Stand-in for Yandex Mobile Ads' NativeAd: plain assets from the in-memory creatives. Binding it
 * fills the bound views, makes them report taps as clicks, and reports the impression once the
 * ad's frame is seen.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.TextView;

import com.yandex.mobile.ads.common.ImpressionData;

import standin.AdCreatives;
import standin.AdScreen;

public class NativeAd {
    private final AdCreatives.Creative creative;
    private NativeAdEventListener listener;

    NativeAd(AdCreatives.Creative creative) {
        this.creative = creative;
    }

    public NativeAdAssets getAdAssets() {
        return new NativeAdAssets(creative);
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Binds without any validation: null views are skipped, and a missing title or media view is
     * not an error. The SDK's bindNativeAd can throw NativeAdException for a binder it rejects.
     */
    public void bindNativeAd(NativeAdViewBinder binder) {
        NativeAdAssets assets = getAdAssets();
        setText(binder.titleView, assets.getTitle());
        setText(binder.callToActionView, assets.getCallToAction());
        setText(binder.domainView, assets.getDomain());
        setText(binder.sponsoredView, assets.getSponsored());
        setText(binder.warningView, assets.getWarning());
        if (binder.iconView != null) {
            binder.iconView.setImageBitmap(assets.getIcon().getBitmap());
        }
        if (binder.mediaView != null) {
            binder.mediaView.show(creative.color);
        }
        View[] clickable = {binder.titleView, binder.callToActionView, binder.iconView, binder.mediaView, binder.domainView};
        for (View view : clickable) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
            }
        }
        AdScreen.onSeen(binder.nativeAdView, () -> {
            if (listener != null) {
                listener.onImpression(new ImpressionData());
            }
        });
    }

    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
