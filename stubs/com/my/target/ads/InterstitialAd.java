/*
 * Stand-in for myTarget's InterstitialAd: loads for a slot on the main thread (slot 0 or one
 * marked as having no fill gives no ad) and shows once as a plain full-screen placeholder over
 * the activity in front.
 */
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

import standin.AdCreatives;
import standin.AdScreen;

public class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError error, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onFailedToShow(InterstitialAd ad);
    }

    private final int slotId;
    private final Context context;
    private InterstitialAdListener listener;
    private int color;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
        AdScreen.watch(context);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which requests an ad over the network, this stub fetches nothing: it
     * takes the next in-memory creative and keeps only its colour.
     */
    public void load() {
        String unit = slotId == 0 ? null : String.valueOf(slotId);
        AdScreen.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdCreatives.fails(unit)) {
                listener.onNoAd(() -> "No ad for slot " + slotId, this);
            } else {
                color = AdCreatives.next().color;
                loaded = true;
                listener.onLoad(this);
            }
        });
    }

    public void show() {
        InterstitialAdListener l = listener;
        InterstitialAd ad = this;
        boolean ok = loaded && !shown && AdScreen.show(context, "myTarget ad", color, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (l != null) {
                    l.onDisplay(ad);
                }
            }

            @Override
            public void onClicked() {
                if (l != null) {
                    l.onClick(ad);
                }
            }

            @Override
            public void onClosed() {
                if (l != null) {
                    l.onDismiss(ad);
                }
            }
        });
        if (ok) {
            shown = true;
        } else if (l != null) {
            AdScreen.post(() -> l.onFailedToShow(ad));
        }
    }
}
