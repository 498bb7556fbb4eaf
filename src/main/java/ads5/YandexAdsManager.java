/*
 * Decides whether the Yandex ad SDK is needed and, if so, starts it once through a lazily created
 * process-wide instance. getInstance uses double-checked locking on a volatile field, so the
 * constructor runs at most once. The constructor asks isYandexEnabled, which scans interstitial
 * configs, native units and app-open units for one that selects Yandex. Only on a match does it
 * set user consent and start MobileAds. The SDK callback then sets the static initialized flag,
 * which YandexInterstitial.loadAd checks before requesting ads.
 */
package ads5;

import com.dortator.model.AdConfig;
import com.dortator.model.AdUnitInfo;
import com.dortator.model.InterstitialAdConfig;
import com.dortator.model.NativeUnit;
import com.yandex.mobile.ads.common.MobileAds;

import ads.ConsentManager;

import ads2.AdsManager;

import org.telegram.dortator.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.messenger.ApplicationLoader;

import app.ads.fullscreen.FullScreenAdManager;

import settings.SettingsStore;

public class YandexAdsManager {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed object.
     */
    private volatile static YandexAdsManager instance;

    /**
     * Becomes true only from the SDK init callback; it stays false while initialization is pending
     * or when Yandex is not enabled.
     */
    public static boolean initialized = false;


    public YandexAdsManager(ApplicationLoader app) {
        // A null app skips all SDK work, leaving initialized false.
        if (app == null) {
            return;
        }
        if (isYandexEnabled()) {
            MobileAds.setUserConsent(true);
            MobileAds.initialize(ApplicationLoader.applicationContext, () -> onSdkInitialized());
        }
    }

    public static YandexAdsManager getInstance(ApplicationLoader app) {
        YandexAdsManager localInstance = instance;
        if (localInstance == null) {
            synchronized (YandexAdsManager.class) {
                // Read again under the lock so two threads that both passed the first null check
                // still create only one instance.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new YandexAdsManager(app);
                }
            }
        }
        return localInstance;
    }

    private static void onSdkInitialized() {
        initialized = true;
    }


    public boolean isYandexEnabled() {
        AdConfig config = SettingsStore.getInstance().getInAppAdConfig();
        // Without a config or granted consent the method returns false, whatever units are
        // configured.
        if (config != null && ConsentManager.getInstance().isConsentGranted()) {
            if (config.getInterstitialAd() != null && config.getInterstitialAd().getConfigs() != null) {
                for (InterstitialAdConfig adConfig : config.getInterstitialAd().getConfigs()) {
                    // The config stores the network as an int compared with an enum ordinal, so a
                    // match depends on the declaration order of these enums.
                    if (adConfig != null && adConfig.getAdNetwork() == FullScreenAdManager.AdNetwork.Yandex.ordinal()) {
                        return true;
                    }
                }
            }
            if (config.getNativeUnits() != null) {
                for (NativeUnit unit : config.getNativeUnits()) {
                    if (unit != null && unit.getType() == AdsManager.AdType.YandexNative.ordinal()) {
                        return true;
                    }
                }
            }
            if (config.getAppOpenAd() != null && config.getAppOpenAd().getAdUnits() != null) {
                for (AdUnitInfo unit : config.getAppOpenAd().getAdUnits()) {
                    if (unit != null && unit.getAdType() == AppOpenManager.AdProvider.Yandex.ordinal()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
