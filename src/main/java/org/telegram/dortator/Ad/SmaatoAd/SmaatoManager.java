/*
 * Starts the Smaato SDK when consent is granted and the stored in-app ad config gives Smaato an
 * interstitial or native slot; rewarded placements are not checked. getInstance creates one shared
 * instance. Its constructor registers lifecycle callbacks, reads the publisher id and calls
 * SmaatoSdk.init, with no completion flag kept. The activity callbacks maintain launchActivity.
 */
package org.telegram.dortator.Ad.SmaatoAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dortator.model.AdConfig;
import com.dortator.model.InterstitialAdConfig;
import com.dortator.model.NativeUnit;
import com.smaato.sdk.core.SmaatoSdk;

import ads.ConsentManager;

import ads2.AdsManager;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import app.ads.fullscreen.FullScreenAdManager;

import settings.SettingsStore;

public class SmaatoManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile SmaatoManager instance;

    /**
     * Set by onActivityCreated for a LaunchActivity and reset by onActivityDestroyed. It is
     * static, so every caller shares it.
     */
    private static Activity launchActivity;

    private ApplicationLoader applicationLoader;

    public static Activity getLaunchActivity() {
        return launchActivity;
    }

    public SmaatoManager(ApplicationLoader applicationLoader) {

        // Stops before any registration when Smaato is not configured; applicationLoader then
        // stays null.
        if (!isSmaatoConfigured()) return;

        this.applicationLoader = applicationLoader;
        applicationLoader.registerActivityLifecycleCallbacks(this);

        //Register lifecycle event observers
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        String appId = null;

        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        if (adConfig != null) {
            if (adConfig.getAdData() != null) {
                if(!TextUtils.isEmpty(adConfig.getAdData().getSmaatoPublisherId())) appId = adConfig.getAdData().getSmaatoPublisherId();
            }
        }

        // An empty publisher id leaves the callbacks registered but the SDK not initialized.
        if(TextUtils.isEmpty(appId))
            return;

        // The application object itself is passed as the SDK's context.
        SmaatoSdk.init(applicationLoader, appId);
    }

    /**
     * The first call constructs the instance. Later calls return the cached instance, even one
     * whose constructor returned early, and ignore appLoader.
     */
    public static SmaatoManager getInstance(ApplicationLoader appLoader) {
        SmaatoManager localInstance = instance;
        if (localInstance == null) {
            synchronized (SmaatoManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SmaatoManager(appLoader);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when any interstitial network or native unit type equals the Smaato enum
     * ordinal. A null config, missing consent, null lists or null entries give false. Stored ints
     * are compared with ordinals, so the order of those enums matters.
     */
    public boolean isSmaatoConfigured() {
        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        if (adConfig != null && ConsentManager.getInstance().isConsentGranted()) {
            if (adConfig.getInterstitialAd() != null && adConfig.getInterstitialAd().getConfigs() != null)
                for (InterstitialAdConfig interstitialAdConfig : adConfig.getInterstitialAd().getConfigs()) {
                    if (interstitialAdConfig != null && interstitialAdConfig.getAdNetwork() == FullScreenAdManager.AdNetwork.Smaato.ordinal())
                        return true;
                }
            if (adConfig.getNativeUnits() != null)
                for (NativeUnit nativeUnit : adConfig.getNativeUnits()) {
                    if (nativeUnit != null && nativeUnit.getType() == AdsManager.AdType.SmaatoNative.ordinal())
                        return true;
                }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Records only LaunchActivity instances.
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
        // Cleared on destroy so that the static field does not keep the finished activity.
        if (activity instanceof LaunchActivity) {
            launchActivity = null;
        }
    }
}
