/*
 * Loads and shows a Yandex Mobile Ads app-open ad for the configured unit. loadAd creates one
 * AppOpenAdLoader lazily and reuses it, and its load listener fills or clears the held ad; showAd
 * attaches an event listener just before calling show. The static isShowing flag turns true only
 * when the SDK reports the ad on screen and false on dismissal or a failed show, and showAd checks
 * it before anything else. Load, show, click and impression events go to Firebase Analytics tagged
 * with the unit id.
 */
package yandex;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortator.model.AdUnitInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import ads5.YandexAdsManager;

import org.telegram.dortator.Ad.AdMobAppOpenAd.AppOpenAdSource;
import org.telegram.messenger.ApplicationLoader;

/**
 * Yandex app-open source, the twin of AdMobAppOpenAdImpl: it loads once the Yandex SDK is
 * started, holds at most one ad, and tells the listener when the ad is on screen. An ad is used
 * once; dismissal or a failed show drops it.
 */
public class YandexAppOpenAd implements AppOpenAdSource {
    private final AdUnitInfo config;
    private final AdShownListener listener;
    /**
     * Made on the first loadAd that passes the guard and then kept, so its load listener is
     * registered once and later requests reuse it.
     */
    private AppOpenAdLoader adLoader;
    private AppOpenAd appOpenAd;
    private boolean loading;
    /**
     * Shared by all instances, so two app-open ads never show at once.
     */
    private static boolean isShowing;

    public YandexAppOpenAd(AdUnitInfo config, AdShownListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public AdUnitInfo getConfig() {
        return config;
    }

    @Override
    public void loadAd() {
        // Returns without a request until the SDK is started, while an ad is held or a request is
        // running, or when the unit id is empty; a later call tries again.
        if (!YandexAdsManager.initialized || appOpenAd != null || loading || config == null || TextUtils.isEmpty(config.getAdUnit())) {
            return;
        }
        try {
            if (adLoader == null) {
                adLoader = new AppOpenAdLoader(ApplicationLoader.applicationContext);
                adLoader.setAdLoadListener(new AppOpenAdLoadListener() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        loading = false;
                        log("YandexAppOpenAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull AdRequestError error) {
                        appOpenAd = null;
                        loading = false;
                    }
                });
            }
            // Set just before the request; the load listener or the catch below clears it, so a
            // thrown request does not block later loads.
            loading = true;
            adLoader.loadAd(new AdRequestConfiguration.Builder(config.getAdUnit()).build());
        } catch (Exception e) {
            loading = false;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * True when a show starts or an app-open ad is already on screen; false when idle without an
     * ad.
     */
    @Override
    public boolean showAd(Activity activity) {
        // An ad already on screen, from this or any other instance, counts as a started show, so
        // the caller does not try a second one.
        if (isShowing) {
            return true;
        }
        if (appOpenAd == null || activity == null) {
            return false;
        }
        // The event listener is attached on each show, before show is called, so the callbacks
        // below update this instance's fields.
        appOpenAd.setAdEventListener(new AppOpenAdEventListener() {
            @Override
            public void onAdShown() {
                // The flag turns true only on this callback, not when show is called.
                isShowing = true;
                if (listener != null) {
                    listener.onAdShown();
                }
                log("YandexAppOpenAdShowed");
            }

            @Override
            public void onAdFailedToShow(@NonNull AdError adError) {
                // Dropping the ad lets loadAd fetch a fresh one, and clearing the shared flag lets
                // any instance show again.
                appOpenAd = null;
                isShowing = false;
            }

            @Override
            public void onAdDismissed() {
                appOpenAd = null;
                isShowing = false;
            }

            @Override
            public void onAdClicked() {
                log("YandexAppOpenAdClicked");
            }

            @Override
            public void onAdImpression(@Nullable ImpressionData impressionData) {
                log("YandexAppOpenAdImpression");
            }
        });
        appOpenAd.show(activity);
        return true;
    }

    private void log(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", config.getAdUnit());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(event, bundle);
    }
}
