/*
 * Lazily created singleton that builds one FullScreenAd per configured interstitial entry and
 * decides when one may be shown. initAds reads the in-app ad config and, only with consent
 * granted, maps each entry's network index to a wrapper; reset rebuilds that list and preloads for
 * the Global trigger. A rolling frequency cap lives in the config's shown timestamps: canShow
 * prunes old entries and allows a show while fewer than showCount remain, and each successful show
 * appends a timestamp and saves the config. showAd tries AdManager first, then the wrappers in
 * list order, then optionally requests consent and tries AdManager again.
 */
package app.ads.fullscreen;

import android.app.Activity;

import com.dortator.model.AdConfig;
import com.dortator.model.InterstitialAdConfig;
import com.dortator.model.InterstitialConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import ads.ConsentManager;

import ads3.MintegralInterstitialAd;
import ads5.YandexInterstitial;

import app.ads.LiftoffInterstitial;

import mytarget.MyTargetInterstitial;

import org.telegram.dortator.Ad.FullScreenAd.AdManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import settings.SettingsStore;

import smaato.SmaatoInterstitial;

public class FullScreenAdManager {
    private static FullScreenAdManager instance;
    /**
     * Null when initAds returned early; canShow then returns false, so nothing is preloaded or
     * shown.
     */
    private InterstitialConfig config;
    /**
     * Order follows the config's interstitial list and sets priority in both preloadFor and
     * showAd.
     */
    private List<FullScreenAd> ads = new ArrayList<>();

    public static FullScreenAdManager getInstance() {
        FullScreenAdManager localInstance = instance;
        if (localInstance == null) {
            // The second null check under the lock keeps racing threads from each building an
            // instance.
            synchronized (FullScreenAdManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new FullScreenAdManager();
                    instance = localInstance;
                }
            }
        }

        return localInstance;
    }

    private FullScreenAdManager() {
        initAds();
    }

    private void initAds() {
        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        // Any missing part or no consent leaves config null and ads empty until a later reset
        // tries again.
        if (adConfig == null || adConfig.getInterstitialAd() == null || adConfig.getInterstitialAd().getInterstitials() == null || !ConsentManager.getInstance().isConsentGranted()) {
            return;
        }

        config = adConfig.getInterstitialAd();

        for (InterstitialAdConfig interstitialAdConfig : config.getInterstitials()) {
            // The network integer is used as an AdNetwork ordinal, so 4 selects Mintegral; values
            // past the enum are skipped.
            if (interstitialAdConfig.getNetwork() >= AdNetwork.values().length) {
                continue;
            }

            FullScreenAd fullScreenAd = null;
            AdNetwork network = AdNetwork.values()[interstitialAdConfig.getNetwork()];
            switch (network) {
                case AdMob:
                    fullScreenAd = new AdMobInterstitial(ApplicationLoader.applicationContext, interstitialAdConfig);
                    break;
                case MyTarget:
                    fullScreenAd = new MyTargetInterstitial(ApplicationLoader.applicationContext, interstitialAdConfig);
                    break;
				case Mintegral:
					fullScreenAd = new MintegralInterstitialAd(ApplicationLoader.applicationContext, interstitialAdConfig);
					break;
                case Smaato:
                    fullScreenAd = new SmaatoInterstitial(ApplicationLoader.applicationContext, interstitialAdConfig);
                    break;
                case Liftoff:
                    fullScreenAd = new LiftoffInterstitial(ApplicationLoader.applicationContext, interstitialAdConfig);
                    break;
                case Yandex:
                    fullScreenAd = new YandexInterstitial(ApplicationLoader.applicationContext, interstitialAdConfig);
                    break;
            }

            // IronSource and UnityAds have no case above, so their entries arrive here as null and
            // are dropped.
            if (fullScreenAd != null) {
                ads.add(fullScreenAd);
            }
        }
    }

    private static void logTrigger(AdTrigger trigger) {
		if (trigger == null) {
			return;
		}
		// Logs the trigger name itself as the event name, with no parameters.
		FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(trigger.name(), null);
    }

    private void preloadLater(AdTrigger trigger) {
        preloadFor(trigger);
    }

    /**
     * Does nothing if the manager was never created; otherwise it discards the old wrappers and
     * cap state before rebuilding from current settings.
     */
    public static void reset() {
		if (instance == null) {
			return;
		}
        getInstance().ads = new ArrayList<>();
        getInstance().config = null;
        getInstance().initAds();
        getInstance().preloadFor(AdTrigger.Global);
    }

    private boolean canShow() {
        if (config == null) {
            return false;
        }

        // Same clock that showAd uses when appending timestamps, so age comparisons stay
        // consistent.
        long currentTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        List<Long> shownTimestamps = config.getShownTimestamps();
        boolean modified = false;
        // Walks backwards so that removing by index doesn't shift unvisited entries. With a period
        // of 3600000 and now 10000000, a stamp of 6000000 expires (9600000 < now) while 7000000
        // stays.
        for (int i = shownTimestamps.size() - 1; i >= 0; i--) {
            long showTimestamp = shownTimestamps.get(i);
            if (showTimestamp + config.getShowPeriod() < currentTime) {
                shownTimestamps.remove(i);
                modified = true;
            }
        }

        // Writes settings only when something expired.
        if (modified) {
            saveConfig();
        }

        // With showCount 3, two remaining stamps allow a show and three block it; a showCount of 0
        // never allows one.
        return shownTimestamps.size() < config.getShowCount();
    }

    /**
     * Writes the in-memory interstitial config, timestamps included, back into the stored ad
     * config.
     */
    private void saveConfig() {
        AdConfig adConfig = SettingsStore.getInstance().getInAppAdConfig();
        adConfig.setInterstitialAd(config);
        SettingsStore.getInstance().setInAppAdConfig(adConfig);
    }

    // Types 0 and 1 serve any trigger except a closed call; type 2 serves only a closed call.
    public boolean allowsTrigger(int type, AdTrigger trigger) {
        if (type == 0 || type == 1) {
            return trigger != AdTrigger.CloseCall;
        } else if (type == 2) {
            return trigger == AdTrigger.CloseCall;
        }

        return false;
    }

    /**
     * Narrower than allowsTrigger: type 0 also excludes Global, AccountChange and Channel, and
     * type 1 excludes Global and AccountChange. For example, a type 0 ad may be preloaded for
     * Channel but is never shown for it.
     */
    public boolean allowsTriggerStrict(int type, AdTrigger trigger) {
        if (type == 0) {
            return trigger != AdTrigger.Global && trigger != AdTrigger.AccountChange && trigger != AdTrigger.Channel && trigger != AdTrigger.CloseCall;
        } else if (type == 1) {
            return trigger != AdTrigger.Global && trigger != AdTrigger.AccountChange && trigger != AdTrigger.CloseCall;
        } else if (type == 2) {
            return trigger == AdTrigger.CloseCall;
        }

        return false;
    }

    public void preloadFor(AdTrigger trigger) {
        if (!canShow()) {
            return;
        }
        int preloadedCount = 0;
        for (FullScreenAd ad : ads) {
            InterstitialAdConfig config = ad.getConfig();
            // The budget is showCount minus the recent shows. With showCount 3 and one show, the
            // loop stops once two eligible ads are loaded; starting a load doesn't count, so more
            // loads than the budget may start.
            if (preloadedCount < this.config.getShowCount() - this.config.getShownTimestamps().size()
                    && config != null
                    && allowsTrigger(config.getType(), trigger)
                    && ConsentManager.getInstance().canShowAds(config.getNetwork() == AdNetwork.AdMob.ordinal())) {
                if (!ad.isLoaded()) {
                    ad.loadAd();
                } else {
                    preloadedCount++;
                }
            }
        }
    }

    public boolean showAd(AdTrigger trigger, Activity activity, boolean requestConsent) {
        return showAd(trigger, activity, requestConsent, null);
    }

    public boolean showAd(AdTrigger trigger, Activity activity, boolean requestConsent, FullScreenAd.Listener listener) {
        logTrigger(trigger);
        if (!canShow()) {
            return false;
        }

        // AdManager is tried first, with true as its last argument; a show there also counts
        // toward the cap.
        if (AdManager.getInstance(UserConfig.selectedAccount).showAdIfReady(1, activity, trigger, listener, true)) {
            config.getShownTimestamps().add(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
            saveConfig();
            return true;
        }

        // The first wrapper that passes consent and the strict trigger check and actually shows
        // wins; this.config refers to the field, not the loop's local config.
        for (FullScreenAd ad : ads) {
            InterstitialAdConfig config = ad.getConfig();
            if (config != null && ConsentManager.getInstance().canShowAds(config.getNetwork() == AdNetwork.AdMob.ordinal())
                    && allowsTriggerStrict(config.getType(), trigger)
                    && ad.show(trigger, activity, listener)) {
                this.config.getShownTimestamps().add(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
                saveConfig();
                return true;
            }
        }

        if (requestConsent) {
            // The consent callback only preloads for this trigger; it does not retry a show within
            // this call.
            ConsentManager.getInstance().checkAndRequestConsent(false, () -> preloadLater(trigger));
        }

        // Final fallback to AdManager, this time with false as its last argument.
        if (AdManager.getInstance(UserConfig.selectedAccount).showAdIfReady(1, activity, trigger, listener, false)) {
            config.getShownTimestamps().add(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
            saveConfig();
            return true;
        }

        return false;
    }

    /**
     * Names are logged as analytics event names and sent as the ad_type parameter, so renaming a
     * constant changes the reported data.
     */
    public enum AdTrigger {
        StreamVideo, Video, Profile, Menu, AccountChange, Channel, Global, CloseCall
    }

    /**
     * Ordinals must match the network integers in the config, so reordering or inserting constants
     * changes which wrapper each entry builds.
     */
    public enum AdNetwork {
        AdMob, MyTarget, IronSource, UnityAds, Mintegral, Smaato, Liftoff, Yandex
    }
}
