/*
 * Starts the Vungle SDK for Liftoff ads only when consent is granted and the stored in-app ad
 * config gives Liftoff an interstitial, native or rewarded slot. getInstance builds one shared
 * instance. Its constructor checks that condition, registers lifecycle callbacks, chooses the app
 * id and calls VungleAds.init. The init listener writes the static initialized flag, and the
 * activity callbacks keep launchActivity up to date.
 */
package org.telegram.dortator.Ad.LiftoffAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dortator.model.AdConfig;
import com.dortator.model.InterstitialAdConfig;
import com.dortator.model.NativeUnit;
import com.dortator.model.PlacementInfo;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import ads.AdManager;
import ads.ConsentManager;

import ads2.AdsManager;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import app.ads.fullscreen.FullScreenAdManager;

import settings.SettingsStore;

public class LiftoffManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static volatile LiftoffManager instance;

    /**
     * Set by onActivityCreated for a LaunchActivity and reset to null by onActivityDestroyed. It
     * is static, so every caller of getLaunchActivity sees the same reference.
     */
    private static Activity launchActivity;

    /**
     * Written by the init listener: true on success and false on error. It stays false if the
     * constructor returns before init.
     */
    public static boolean initialized = false;

    private ApplicationLoader applicationLoader;

    public static Activity getLaunchActivity() {
        return launchActivity;
    }

    public LiftoffManager(ApplicationLoader applicationLoader) {

        // Without consent or a Liftoff slot, nothing is registered or started here, and
        // applicationLoader stays null.
        if (!isLiftoffConfigured()) return;

        this.applicationLoader = applicationLoader;
        applicationLoader.registerActivityLifecycleCallbacks(this);

        //Register lifecycle event observers
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Used as the app id unless the config supplies a non-empty Liftoff app id.
        String appId = "YOUR_LIFTOFF_APP_ID";

        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        if (adConfig != null) {
            if (adConfig.getAdData() != null && !TextUtils.isEmpty(adConfig.getAdData().getLiftoffAppId()))
                appId = adConfig.getAdData().getLiftoffAppId();
        }

        // The privacy status is set before init. Reaching this line already means
        // isLiftoffConfigured confirmed that consent was granted.
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0");

        VungleAds.init(
                ApplicationLoader.applicationContext,
                appId,
                new InitializationListener() {
                    @Override
                    public void onSuccess() {
                        initialized = true;
                    }

                    @Override
                    public void onError(@NonNull VungleError vungleError) {
                        initialized = false;
                    }
                });
    }

    /**
     * Only the first call constructs, so the appLoader passed on later calls is ignored. The
     * instance is cached even when its constructor returned early, so this method never re-runs
     * the configuration check.
     */
    public static LiftoffManager getInstance(ApplicationLoader appLoader) {
        LiftoffManager localInstance = instance;
        if (localInstance == null) {
            synchronized (LiftoffManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LiftoffManager(appLoader);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at the first interstitial, native or rewarded entry whose stored int equals the
     * matching Liftoff enum ordinal. A null config, missing consent, null lists or null entries
     * all give false. Because stored ints are compared with ordinals, reordering those enums
     * changes which entries match.
     */
    public boolean isLiftoffConfigured() {
        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        if (adConfig != null && ConsentManager.getInstance().isConsentGranted()) {
            if (adConfig.getInterstitialAd() != null && adConfig.getInterstitialAd().getConfigs() != null)
                for (InterstitialAdConfig interstitialAdConfig : adConfig.getInterstitialAd().getConfigs()) {
                    if (interstitialAdConfig != null && interstitialAdConfig.getAdNetwork() == FullScreenAdManager.AdNetwork.Liftoff.ordinal())
                        return true;
                }
            if (adConfig.getNativeUnits() != null)
                for (NativeUnit nativeUnit : adConfig.getNativeUnits()) {
                    if (nativeUnit != null && nativeUnit.getType() == AdsManager.AdType.LiftoffNative.ordinal())
                        return true;
                }
            if (adConfig.getRewardedConfig() != null && adConfig.getRewardedConfig().getPlacements() != null) {
                for (PlacementInfo placementInfo : adConfig.getRewardedConfig().getPlacements()) {
                    if (placementInfo != null && placementInfo.getAdType() == AdManager.AdNetwork.Liftoff.ordinal())
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity instanceof LaunchActivity) {
            launchActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing the reference on destroy keeps the static field from holding a finished
        // activity. Destroying any LaunchActivity clears it.
        if (activity instanceof LaunchActivity) {
            launchActivity = null;
        }
    }
}
