/*
 * Stand-in for Yandex Mobile Ads' AppOpenAd: shows once as a plain full-screen placeholder;
 * events arrive on the main thread.
 */
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.AdScreen;

/**
 * Shows a solid-colour placeholder screen labelled as a Yandex app-open ad, in place of the loaded
 * creative that the SDK would render.
 */
public class AppOpenAd {
    private final int color;
    private AppOpenAdEventListener listener;
    private boolean shown;

    AppOpenAd(int color) {
        this.color = color;
    }

    public void setAdEventListener(AppOpenAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        AppOpenAdEventListener l = listener;
        boolean ok = !shown && AdScreen.show(activity, "Yandex app-open ad", color, new AdScreen.Events() {
            @Override
            public void onShown() {
                if (l != null) {
                    l.onAdShown();
                    l.onAdImpression(new ImpressionData());
                }
            }

            @Override
            public void onClicked() {
                if (l != null) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onClosed() {
                if (l != null) {
                    l.onAdDismissed();
                }
            }
        });
        if (ok) {
            shown = true;
        } else if (l != null) {
            AdScreen.post(() -> l.onAdFailedToShow(new AdError("The ad was shown already or nothing can show it")));
        }
    }
}
