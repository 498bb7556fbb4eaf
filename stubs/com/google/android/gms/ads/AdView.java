/*
 * Stand-in for Google Mobile Ads' AdView: a banner that loads, on the main thread, a plain tile
 * (a solid colour and a word) of its size; it reports its impression once on screen, and a tap as
 * click and open. A unit with no id or no fill fails the load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdCreatives;
import standin.AdScreen;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the banner; the listener set by then hears the result on the main thread. */
    public void loadAd(AdRequest request) {
        AdScreen.post(() -> {
            AdListener listener = adListener != null ? adListener : new AdListener() { };
            if (AdCreatives.fails(adUnitId)) {
                listener.onAdFailedToLoad(LoadAdError.noFill(adUnitId));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            View tile = AdScreen.tile(getContext(), "AdMob ad", AdCreatives.next().color);
            tile.setOnClickListener(v -> {
                listener.onAdClicked();
                listener.onAdOpened();
            });
            removeAllViews();
            addView(tile, new LayoutParams(
                    adSize == null || adSize.width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (adSize.width * density),
                    adSize == null || adSize.height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (adSize.height * density)));
            listener.onAdLoaded();
            AdScreen.onSeen(tile, listener::onAdImpression);
        });
    }
}
