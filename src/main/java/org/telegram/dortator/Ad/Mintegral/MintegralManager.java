/*
 * Starts the Mintegral (MBridge) SDK only when consent is granted and the stored in-app ad config
 * gives Mintegral an interstitial, native or rewarded slot. getInstance creates one shared
 * instance. Its constructor runs isMintegralConfigured, registers activity and process lifecycle
 * callbacks, and reads both the app id and the app key. It then builds the SDK configuration map
 * from them and calls init, whose listener sets the static initialized flag. The activity
 * callbacks keep launchActivity for getLaunchActivity.
 */
package org.telegram.dortator.Ad.Mintegral;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dortator.model.AdConfig;
import com.dortator.model.InterstitialAdConfig;
import com.dortator.model.NativeUnit;
import com.dortator.model.PlacementInfo;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

import ads.AdManager;
import ads.ConsentManager;

import ads2.AdsManager;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import app.ads.fullscreen.FullScreenAdManager;

import settings.SettingsStore;

public class MintegralManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile MintegralManager instance;

    private static Activity launchActivity;

    /**
     * True only after onInitSuccess. It is false after onInitFail, or when the constructor stops
     * before calling init.
     */
    public static boolean initialized = false;

    private ApplicationLoader applicationLoader;

    public static Activity getLaunchActivity() {
        return launchActivity;
    }

    public MintegralManager(ApplicationLoader applicationLoader) {

        // In the unconfigured case, no callbacks are registered, the SDK is not started and
        // applicationLoader is left null.
        if (!isMintegralConfigured()) return;

        this.applicationLoader = applicationLoader;
        applicationLoader.registerActivityLifecycleCallbacks(this);

        //Register lifecycle event observers
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // There are no default values; both the id and the key must come from the config.
        String appId = null, appKey = null;

        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        if (adConfig != null) {
            if (adConfig.getAdData() != null) {
                if(!TextUtils.isEmpty(adConfig.getAdData().getMintegralAppId())) appId = adConfig.getAdData().getMintegralAppId();
                if(!TextUtils.isEmpty(adConfig.getAdData().getMintegralAppKey())) appKey = adConfig.getAdData().getMintegralAppKey();
            }
        }

        // If either the id or the key is empty, construction ends after the callbacks are already
        // registered. The manager then still tracks the launch activity while initialized stays
        // false.
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))
            return;

        final MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();

        Map<String, String> preInitMap =
                mBridgeSDK.getMBConfigurationMap(appId, appKey);

        // The consent status is applied to the SDK before init is called.
        mBridgeSDK.setConsentStatus(ApplicationLoader.applicationContext, 1);

        mBridgeSDK.init(preInitMap, ApplicationLoader.applicationContext, new SDKInitStatusListener() {
            @Override
            public void onInitFail(String error) {
                initialized = false;
            }

            @Override
            public void onInitSuccess() {
                initialized = true;
            }
        });
    }

    /**
     * Only the first call constructs, and the appLoader passed on later calls is ignored. An
     * instance whose constructor returned early is still cached, so the configuration is not
     * checked again here.
     */
    public static MintegralManager getInstance(ApplicationLoader appLoader) {
        MintegralManager localInstance = instance;
        if (localInstance == null) {
            synchronized (MintegralManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new MintegralManager(appLoader);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at the first interstitial, native or rewarded entry whose stored int equals the
     * corresponding Mintegral enum ordinal. A null config, missing consent, null lists and null
     * entries yield false. Changing the order of those enums changes which entries match.
     */
    public boolean isMintegralConfigured() {
        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        if (adConfig != null && ConsentManager.getInstance().isConsentGranted()) {
            if (adConfig.getInterstitialAd() != null && adConfig.getInterstitialAd().getConfigs() != null)
                for (InterstitialAdConfig interstitialAdConfig : adConfig.getInterstitialAd().getConfigs()) {
                    if (interstitialAdConfig != null && interstitialAdConfig.getAdNetwork() == FullScreenAdManager.AdNetwork.Mintegral.ordinal())
                        return true;
                }
            if (adConfig.getNativeUnits() != null)
                for (NativeUnit nativeUnit : adConfig.getNativeUnits()) {
                    if (nativeUnit != null && nativeUnit.getType() == AdsManager.AdType.MintegralNative.ordinal())
                        return true;
                }
            if (adConfig.getRewardedConfig() != null && adConfig.getRewardedConfig().getPlacements() != null) {
                for (PlacementInfo placementInfo : adConfig.getRewardedConfig().getPlacements()) {
                    if (placementInfo != null && placementInfo.getAdType() == AdManager.AdNetwork.Mintegral.ordinal())
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only a LaunchActivity replaces the stored reference; other activities leave it
        // unchanged.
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
        // Dropping the reference on destroy keeps the static field from holding a finished
        // activity.
        if (activity instanceof LaunchActivity) {
            launchActivity = null;
        }
    }
}
