/*
 * Singleton that builds rewarded-ad loaders from the stored rewarded config and walks them in
 * config order. Loading, readiness checks and showing are all gated by isReady, which enforces the
 * configured gap since the last shown rewarded ad. showAd records the show time when a loader
 * reports a show. reset rebuilds the loaders and starts loading again, but only once the instance
 * exists.
 */
package ads;

import android.app.Activity;

import com.dortator.model.AdConfig;
import com.dortator.model.PlacementInfo;
import com.dortator.model.RewardConfig;

import java.util.ArrayList;
import java.util.List;

import admob.AdMobAd;

import org.telegram.dortator.League.LeagueResultLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import app.ads.LiftoffRewardedAd;

import ads3.MintegralRewardedAd;

import settings.SettingsStore;

public class AdManager {
    /**
     * Stays empty when consent is not granted or the config lacks rewarded items, so the query and
     * show methods then find nothing.
     */
    private List<RewardedAdSource> adLoaders = new ArrayList<>();
    private RewardConfig adConfig;
    private static AdManager instance;

    public enum AdNetwork {
        AdMob,
        IronSource,
        Mintegral,
        Liftoff
    }

    private AdManager() {
        loadAdConfig();
    }

    /**
     * Example: a last show at 1,000,000 ms with a period of 60,000 ms gives true from 1,060,000 ms
     * on. Returns false while no rewarded config has been loaded.
     */
    public boolean isReady() {
        long currentTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        return adConfig != null && currentTime >= SettingsStore.getInstance().getLastShowRewardedAd() + adConfig.getShowPeriod();
    }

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

    private void loadAdConfig() {
        AdConfig config = SettingsStore.getInstance().getInAppAdConfig();
        if (config != null &&
                config.getRewardedConfig() != null &&
                config.getRewardedConfig().getRewardedItems() != null &&
                ConsentManager.getInstance().isConsentGranted()) {

            adLoaders = new ArrayList<>();
            adConfig = config.getRewardedConfig();

            for (PlacementInfo placementInfo : adConfig.getRewardedItems()) {
                // The ad type is an index into AdNetwork, so values past the last constant, such
                // as 4, are skipped. Type 1 (IronSource) matches no case and adds no loader.
                if (placementInfo.getAdType() >= AdNetwork.values().length) continue;
                AdNetwork network = AdNetwork.values()[placementInfo.getAdType()];
                RewardedAdSource loader = null;
                switch (network) {
                    case AdMob -> loader = new AdMobAd(placementInfo);
                    case Mintegral -> loader = new MintegralRewardedAd(placementInfo);
                    case Liftoff -> loader = new LiftoffRewardedAd(placementInfo);
                }

                if (loader != null) {
                    adLoaders.add(loader);
                }
            }
        }
    }

    public static void reset() {
        if (instance == null) return;

        // Clearing the list first means a failed config check leaves no old loaders behind.
        getInstance().adLoaders = new ArrayList<>();
        getInstance().loadAdConfig();
        getInstance().showAvailableAds();
    }

    /**
     * The league's name for hasLoadedAd.
     */
    public boolean isAdReady() {
        return hasLoadedAd();
    }

    /**
     * The league's name for showAvailableAds, which starts the loads.
     */
    public void load() {
        showAvailableAds();
    }

    public boolean hasLoadedAd() {
        if (!isReady()) return false;

        for (RewardedAdSource adLoader : adLoaders) {
            if (adLoader.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    public void showAvailableAds() {
        if (!isReady()) return;

        for (RewardedAdSource adLoader : adLoaders) {
            // A type-0 loader stops the whole loop, including every loader after it, while the
            // selected account's league result is not loaded or still has a pending result.
            if (adLoader.getConfig().getType() == 0 &&
                    (!LeagueResultLoader.getInstance(UserConfig.selectedAccount).isLoaded() ||
                    LeagueResultLoader.getInstance(UserConfig.selectedAccount).hasPendingResult())) {
                break;
            }
            // The first argument is true only for AdMob placements, so only those also need the
            // server-side permission. A forceShow of true bypasses the no-ads policy and premium
            // checks.
            if (ConsentManager.getInstance().canShowAdsNow(adLoader.getConfig().getAdType() == AdNetwork.AdMob.ordinal(), true)) {
                adLoader.loadAd();
            }
        }
    }

    public boolean showAd(Activity parentActivity, RewardedAdSource.Listener listener) {
        if (!isReady()) return false;

        // Tries loaders in order and stops at the first that accepts the show. A false result
        // means no loader could show or the gap has not yet passed.
        for (RewardedAdSource adLoader : this.adLoaders) {
            if (!ConsentManager.getInstance().canShowAdsNow(adLoader.getConfig().getAdType() == AdNetwork.AdMob.ordinal(), true)) continue;
            if (adLoader.tryShow(parentActivity, new RewardedAdSource.Listener() {
                @Override
                public void onAdShown() {
                    // The next gap is counted from the moment of showing, not from dismissal.
                    SettingsStore.getInstance().setLastShowRewardedAd(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }
            })) {
                return true;
            }
        }
        return false;
    }
}
