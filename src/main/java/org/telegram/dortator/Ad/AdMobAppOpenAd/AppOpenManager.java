/*
 * Coordinates app-open ads for the process. A single instance reads the in-app ad config, builds
 * one ad source per configured unit, and tries to show an ad each time the process comes to the
 * foreground. Shows are gated by a minimum period since the last recorded show and by a consent
 * check per provider, and the full-screen AdManager gets a first and a last chance around the
 * app-open sources.
 */
package org.telegram.dortator.Ad.AdMobAppOpenAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dortator.model.AdConfig;
import com.dortator.model.AdUnitInfo;
import com.dortator.model.AppOpenConfig;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import ads.ConsentManager;
import settings.SettingsStore;

import yandex.YandexAppOpenAd;

public class AppOpenManager
        implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver,
        AppOpenAdSource.AdShownListener
{
    private ApplicationLoader loader;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppOpenManager instance;
    private AppOpenConfig appOpenSettings;
    private AdConfig config;
    private Activity currentActivity;
    /**
     * Order follows the config's unit list and decides which source showAdIfReady tries first.
     */
    private List<AppOpenAdSource> ads = new ArrayList<>();
    /**
     * Ordinals index the units' ad type: 0 is AdMob and 1 is Yandex, so reordering changes which
     * SDK a stored value picks.
     */
    public enum AdProvider {
        AdMob,
        Yandex
    }

    public AppOpenManager(ApplicationLoader loader) {
        setup(loader);
    }

    private boolean isShowPeriodOver() {
        long currentTimeMillis = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        // Strictly later than last shown plus period: for example, a show at 1000000 ms with a
        // 3600000 ms period allows ads only after 4600000 ms. With no settings, no ads are
        // allowed.
        return appOpenSettings != null && currentTimeMillis > (appOpenSettings.getLastShownTime() + appOpenSettings.getShowPeriod());
    }

    /**
     * Only the first call's loader is used; later arguments are ignored once the instance exists.
     */
    public static AppOpenManager getInstance(ApplicationLoader mApplication) {
        if (instance == null) {
            synchronized (AppOpenManager.class) {
                if (instance == null) {
                    instance = new AppOpenManager(mApplication);
                }
            }
        }
        return instance;
    }

    private void setup(ApplicationLoader loader) {
        this.loader = loader;

        config = SettingsStore.getInstance().getInAppAdConfig();
        if (config == null)
            return;

        // Callbacks and the lifecycle observer are registered only after these checks, so a first
        // setup that returns here registers neither.
        if (loader == null || !ConsentManager.getInstance().isConsentGranted()) {
            return;
        }

        appOpenSettings = config.getAppOpenAd();
        if (appOpenSettings == null || appOpenSettings.getAppOpens() == null) {
            return;
        }

        this.loader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        for (AdUnitInfo unitInfo : appOpenSettings.getAppOpens()) {
            // Type values at or beyond the provider count are skipped rather than mapped.
            if (unitInfo.getAdType() >= AdProvider.values().length)
                continue;

            AppOpenAdSource ad = null;
            AdProvider provider = AdProvider.values()[unitInfo.getAdType()];
            switch (provider) {
                case Yandex:
                    ad = new YandexAppOpenAd(unitInfo, this);
                    break;
                case AdMob:
                    ad = new AdMobAppOpenAdImpl(unitInfo, this);
                    break;
            }
            if (ad != null)
                ads.add(ad);
        }
    }

    /**
     * Rebuilds the ad sources from current settings. Does nothing before getInstance has run. The
     * old settings and activity callbacks go first, so a setup that returns early leaves none.
     */
    public static void reset() {
        if (instance == null)
            return;

        instance.ads = new ArrayList<>();
        instance.appOpenSettings = null;
        if (instance.loader != null)
            instance.loader.unregisterActivityLifecycleCallbacks(instance);
        instance.setup(instance.loader);
    }

    @Override
    public void onAdShown() {

        // Rereads the stored config instead of using the cached one, stamps the show time and
        // saves it back, so isShowPeriodOver measures from this show.
        config = SettingsStore.getInstance().getInAppAdConfig();
        if (config == null || config.getAppOpenAd() == null)
            return;

        appOpenSettings = config.getAppOpenAd();
        appOpenSettings.setLastShownTime(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
        SettingsStore.getInstance().setInAppAdConfig(config);
    }


    public void preloadAds() {
        if (!isShowPeriodOver())
            return;

        for (AppOpenAdSource ad : ads) {
            if (ConsentManager
                    .getInstance()
                    .canShowAds(ad.getConfig().getAdType() == AdProvider.AdMob.ordinal())) {
                ad.loadAd();
            }
        }
    }

    public void showAdIfReady() {
        if (!isShowPeriodOver())
            return;

        // The first attempt goes to the full-screen AdManager with its final flag true; a show
        // there is recorded here directly.
        if (org.telegram.dortator.Ad.FullScreenAd.AdManager.
                getInstance(UserConfig.selectedAccount).
                showAdIfReady(0, currentActivity, null, null,true))
        {
            onAdShown();
            return;
        }

        for (AppOpenAdSource ad : ads) {
            if (!ConsentManager.getInstance().canShowAds(ad.getConfig().getAdType() == AdProvider.AdMob.ordinal()))
                continue;

            // AdMobAppOpenAdImpl reports its own show through the listener, so no onAdShown call
            // is made here.
            if (ad.showAd(currentActivity)) {
                return;
            }
        }

        // Final fallback to AdManager, now with the flag false, reached only when no app-open
        // source showed.
        if (org.telegram.dortator.Ad.FullScreenAd.AdManager.
                getInstance(UserConfig.selectedAccount).
                showAdIfReady(0,currentActivity,null, null,false))
        {
            onAdShown();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on every destroy, so showAdIfReady may pass a null activity until another
        // activity starts or resumes.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Invoked through the lifecycle adapter when the process comes to the foreground.
        showAdIfReady();
    }
}
