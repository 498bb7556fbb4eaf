/*
 * Wraps one AdMob app-open ad unit. The constructor starts the Mobile Ads SDK and reads the unit
 * id, loadAd fetches an ad asynchronously and keeps it with its load time, and showAd displays it
 * while it is under four hours old. Callbacks clear the held ad after dismissal or a failed show,
 * so the next loadAd fetches a fresh one, and they log clicks, impressions, loads and shows to
 * Firebase Analytics with the unit id.
 */
package org.telegram.dortator.Ad.AdMobAppOpenAd;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortator.model.AdUnitInfo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

import org.telegram.messenger.ApplicationLoader;

public class AdMobAppOpenAdImpl implements AppOpenAdSource {
    private AdUnitInfo config;
    private String adUnitId;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * Static, so it is shared by every instance: while any instance's ad is on screen, no instance
     * starts another.
     */
    private static boolean isShowing = false;
    private AdShownListener listener;
    /**
     * Wall-clock time of the last successful load; it is 0 until then, which matters only while
     * appOpenAd is null.
     */
    private long loadTimeMillis = 0;

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isLoadedWithinHours(long numHours) {
        // Example: four hours is 4 * 3600000 = 14400000 ms, so an ad loaded at time t keeps
        // qualifying until just before t + 14400000.
        return (new Date()).getTime() - this.loadTimeMillis < numHours * 3600000L;
    }

    public AdMobAppOpenAdImpl(AdUnitInfo config, AdShownListener listener) {
        this.config = config;
        this.listener = listener;
        initialize();
    }

    @Override
    public AdUnitInfo getConfig() {
        return this.config;
    }

    @Override
    public boolean showAd(Activity activity) {
        if (!isShowing && this.isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback
                    = new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdClicked", bundle);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    isShowing = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(
                        @NonNull AdError adError) {
                    appOpenAd = null;
                    isShowing = false;
                }

                @Override
                public void onAdImpression() {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdImpression", bundle);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowing = true;
                    if (listener != null) {
                        listener.onAdShown();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdShowed", bundle);
                }
            };

            // The callback has to be set before show so that the dismiss, failure and shown events
            // reach this instance.
            this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            this.appOpenAd.show(activity);
            // True means a show was started, not that it appeared; the shown callback sets
            // isShowing later.
            return true;
        } else {
            // Reached when no fresh ad is held or one is already on screen; only the latter
            // returns true.
            return isShowing;
        }
    }

    public void initialize() {
        try {
            MobileAds.initialize(
                    ApplicationLoader.applicationContext,
                    status -> AdMobAppOpenAdImpl.onInitialized(status)
            );
        } catch (Exception e) {
            // A startup failure is recorded and construction goes on; the unit id is still read
            // below.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (this.config != null && !TextUtils.isEmpty(this.config.getAdUnit())) {
            // With a null config or an empty unit id, adUnitId is left unchanged, which is null
            // after construction.
            adUnitId = this.config.getAdUnit();
        }
    }

    public boolean isAdAvailable() {
        return this.appOpenAd != null && this.isLoadedWithinHours(4);
    }

    @Override
    public void loadAd() {
        // Skips loading while the held ad is under four hours old; an expired ad is replaced only
        // by the next successful load.
        if (this.isAdAvailable()) {
            return;
        }

        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                AdMobAppOpenAdImpl.this.appOpenAd = ad;
                AdMobAppOpenAdImpl.this.loadTimeMillis = (new Date()).getTime();
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adUnitId);
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdLoaded", bundle);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves the held ad and its time unchanged, so the next loadAd call
                // tries again.
                super.onAdFailedToLoad(loadAdError);
            }
        };
        AdRequest request = this.createAdRequest();
        AppOpenAd.load(ApplicationLoader.applicationContext, this.adUnitId, request, this.loadCallback);
    }

    private static void onInitialized(InitializationStatus status) {
    }
}
