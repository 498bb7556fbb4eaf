/*
 * Keeps one shared set of rewarded-interstitial controllers, built from the in-app ad config in
 * SettingsStore, and decides when an ad may be loaded or shown. The Mobile Ads SDK is initialized
 * and controllers are created only when that config exists, consent is granted and the rewarded
 * config has an item list. Every public action first passes shouldShowAds, which checks consent, a
 * config and the time since the last reward. showAd offers the ad to each controller in list
 * order, and a rewarded view stores the current time so the show period starts again. reset
 * rebuilds the controllers from fresh settings and loads them.
 */
package ads.rewarded;

import android.app.Activity;

import com.dortator.model.AdConfig;
import com.dortator.model.RewardConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import ads.ConsentManager;
import listeners.AdListener;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

import settings.SettingsStore;

public class AdManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AdManager instance;
    private AdConfig settings;

    private RewardConfig adConfig;

    /**
     * Starts empty, so the loops below do nothing when init returns early.
     */
    private List<RewardedAdController> rewardedAds = new ArrayList<>();

    private AdManager() {
        init();
    }

    /**
     * An ad is allowed only after the show period has passed since the last reward. For example,
     * with a last reward at 1000 and a period of 600, this is false at 1600 and true at 1601. It
     * is also false when there is no rewarded config or ConsentManager refuses.
     */
    private boolean shouldShowAds() {
        long now = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        
        return adConfig != null && now > SettingsStore.getInstance().getLastShowRewardedAd() + adConfig.getShowPeriod() && ConsentManager.getInstance().canShowAdsNow(true, true);
    }

    /**
     * The first call builds the instance, and init runs inside the lock; later calls skip the
     * lock.
     */
    public static AdManager getInstance() {
        AdManager localInstance = instance;

        if (localInstance == null) {
            synchronized (AdManager.class) {
                localInstance = instance;

                if (localInstance == null) {
                    instance = localInstance = new AdManager();
                }
            }
        }
        return localInstance;
    }


    /**
     * Any early return leaves the controller list unchanged and skips SDK initialization.
     */
    private void init() {
        settings = SettingsStore.getInstance().getInAppAdConfig();
        
        if (settings == null || !ConsentManager.getInstance().isConsentGranted()) {
            return;
        }

        rewardedAds = new ArrayList<>();

        adConfig = settings.getRewardedConfig();

        if (adConfig == null || adConfig.getRewardedInterstitialItems() == null) {
            
            return;
        }

        // A failure to initialize the SDK is recorded in Crashlytics and does not stop the
        // controllers from being built.
        try {

            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(ApplicationLoader.applicationContext, AdManager::onAdsInitialized);
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
            
        }



        // Builds one controller per configured item, in config order, and that order is the order
        // showAd tries them in.
        for (int i = 0; i < adConfig.getRewardedInterstitialItems().size(); i++) {
            RewardedAdController ad = new RewardedAdController(adConfig.getRewardedInterstitialItems().get(i));
            rewardedAds.add(ad);
        }

    }

    /**
     * Does nothing if the singleton was never created; otherwise it clears the controllers,
     * rebuilds them from current settings and starts loading.
     */
    public static void reset() {

        if (instance == null) {
            return;
        }

        getInstance().rewardedAds = new ArrayList<>();

        getInstance().init();

        getInstance().loadAds();


    }

    public boolean hasRewardedAd() {
        if (!shouldShowAds()) {
            return false;
        }


        // True as soon as any controller holds a loaded ad.
        for (int i = 0; i < rewardedAds.size(); i++) {
            if (rewardedAds.get(i).isLoaded()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The league's name for loadAds.
     */
    public void preload() {
        loadAds();
    }

    public void loadAds() {
        if (!shouldShowAds()) {
            return;
        }

        // Each controller skips the request itself when it already holds an ad or its placement is
        // not ready.
        for (int i = 0; i < rewardedAds.size(); i++) {
            rewardedAds.get(i).loadAd();
        }
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        
    }

    /**
     * Tries controllers in order and stops at the first that starts showing. The time is stored
     * only when a reward is earned, which restarts the show period. When nothing starts, the
     * listener hears onAdFailed.
     */
    public void showAd(Activity activity, AdListener listener) {
        if (!shouldShowAds()) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }

        for (int i = 0; i < rewardedAds.size(); i++) {
            // Wraps the caller's listener so that a reward first stores the time and then passes
            // each event on.
            if (rewardedAds.get(i).showAd(activity, new AdListener() {
                @Override
                public void onRewarded() {
                    SettingsStore.getInstance().setLastShowRewardedAd(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
                    if (listener != null) {
                        listener.onRewarded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onAdFailed() {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }
            })) {
                
                // True means a show has started; the reward, dismissal or failure arrives later
                // through the wrapper.
                return;
            }
        }
        // Reached when no controller had a loaded ad.
        if (listener != null) {
            listener.onAdFailed();
        }
    }

}
