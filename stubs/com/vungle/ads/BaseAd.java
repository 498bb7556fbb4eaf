/*
 * Stand-in for Vungle (Liftoff) Ads' BaseAd: an ad for one placement. It loads on the main thread
 * (a placement with no id or no fill fails), and a full-screen kind plays once as a plain
 * placeholder: start and impression when shown, clicks, then its end when closed.
 */
package com.vungle.ads;

import android.content.Context;

import standin.AdCreatives;
import standin.AdScreen;

public abstract class BaseAd {
    final Context context;
    final String placementId;
    BaseAdListener adListener;
    AdCreatives.Creative creative;
    private boolean played;

    BaseAd(Context context, String placementId) {
        AdScreen.watch(context);
        this.context = context;
        this.placementId = placementId;
    }

    /** Loads the ad (the bid markup is not used); the listener hears on the main thread. */
    public void load(String adMarkup) {
        AdScreen.post(() -> {
            if (AdCreatives.fails(placementId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(this, new VungleError("No fill for placement '" + placementId + "'"));
                }
                return;
            }
            creative = AdCreatives.next();
            played = false;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    /** Whether a loaded ad can still play. */
    public boolean canPlayAd() {
        return creative != null && !played;
    }

    /** Plays a full-screen ad; beforeEnd runs on close, before the end is reported. */
    void playFullScreen(Context playContext, Runnable beforeEnd) {
        BaseAdListener l = adListener;
        boolean shown = canPlayAd() && AdScreen.show(playContext, "Liftoff ad", creative.color, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (l != null) {
                    l.onAdStart(BaseAd.this);
                    l.onAdImpression(BaseAd.this);
                }
            }

            @Override
            public void onClicked() {
                if (l != null) {
                    l.onAdClicked(BaseAd.this);
                }
            }

            @Override
            public void onClosed() {
                if (beforeEnd != null) {
                    beforeEnd.run();
                }
                if (l != null) {
                    l.onAdEnd(BaseAd.this);
                }
            }
        });
        if (shown) {
            played = true;
        } else if (l != null) {
            AdScreen.post(() -> l.onAdFailedToPlay(this, new VungleError("The ad cannot play")));
        }
    }
}
