/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: what a shown full-screen ad reports.
 * Each event is a no-op here; the app overrides those it listens to.
 */
package com.google.android.gms.ads;

import android.app.Activity;

import standin.AdScreen;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }

    /**
     * Shows a full-screen ad's placeholder and reports to the callback (which may be null):
     * shown and impression, clicks, then, on close, the reward (if any) and the dismissal. An ad
     * is shown once; a second show, or no activity, fails to show.
     */
    public static boolean show(Activity activity, boolean used, FullScreenContentCallback callback, Runnable reward) {
        FullScreenContentCallback c = callback != null ? callback : new FullScreenContentCallback() { };
        boolean shown = !used && AdScreen.show(activity, "AdMob ad", 0xFF4285F4, new AdScreen.Events() {
            @Override
            public void onShown() {
                c.onAdShowedFullScreenContent();
                c.onAdImpression();
            }

            @Override
            public void onClicked() {
                c.onAdClicked();
            }

            @Override
            public void onClosed() {
                if (reward != null) {
                    reward.run();
                }
                c.onAdDismissedFullScreenContent();
            }
        });
        if (!shown) {
            AdScreen.post(() -> c.onAdFailedToShowFullScreenContent(new AdError(used ? 4 : 1,
                    used ? "The ad has already been shown" : "No activity to show the ad over")));
        }
        return shown;
    }
}
