/*
 * Wraps one AdMob rewarded ad unit: loadAd fetches at most one ad into rewardedAd, isLoaded
 * reports whether one is held, and tryShow plays it once. The ad's close and show-failure
 * callbacks clear rewardedAd, so a later loadAd can fetch again. The loading flag and the null
 * check keep two loads from overlapping. A successful load posts two UI notifications, and clicks,
 * impressions and earned rewards are logged to Firebase Analytics under the placement's ad unit.
 */
package admob;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortator.model.PlacementInfo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ads.RewardedAdSource;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

/**
 * Rewarded video for one AdMob placement (the AdMob case of ads.AdManager). As with the other
 * RewardedAdSource networks, loadAd() starts a load and tryShow plays an ad that is loaded.
 */
public class AdMobAd implements RewardedAdSource {
    private final PlacementInfo config;
    /**
     * Non-null means an ad is ready; it is held until it is dismissed or fails to show.
     */
    private RewardedAd rewardedAd;
    /**
     * True from the start of a load until its callback or a thrown exception, so a second loadAd
     * call while waiting returns early.
     */
    private boolean loading;

    public AdMobAd(PlacementInfo config) {
        this.config = config;
    }

    /**
     * Loads one ad unless one is loaded or loading, or the placement has no ad unit.
     */
    @Override
    public void loadAd() {
        if (rewardedAd != null || loading || config == null || TextUtils.isEmpty(config.getAdUnit())) {
            return;
        }
        loading = true;
        try {
            RewardedAd.load(ApplicationLoader.applicationContext, config.getAdUnit(), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    loading = false;
                    // The league list and its icon show whether a video is ready.
                    NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.reloadLeagueList);
                    NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    // Only success posts the notifications, so a failed load leaves isLoaded false
                    // with nothing announced.
                    rewardedAd = null;
                    loading = false;
                }
            });
        } catch (Exception e) {
            // If load throws, no callback will clear the flag, so it is reset here; otherwise
            // every later loadAd would return early.
            loading = false;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public PlacementInfo getConfig() {
        return config;
    }

    /**
     * Plays the loaded ad with the user id as server-side custom data. The reward gives
     * onAdShown; closing or failing to show gives onAdDismissed. The ad is used once.
     */
    @Override
    public boolean tryShow(Activity parentActivity, Listener listener) {
        if (parentActivity == null || rewardedAd == null) {
            return false;
        }
        // The ad is copied to a local so the setup below keeps using this ad even after the
        // callbacks clear the field.
        RewardedAd ad = rewardedAd;
        String unitId = config.getAdUnit();
        // The custom data is the current account's client user id as a decimal string, e.g. user
        // 12345 gives "12345", for the server-side reward verification.
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setCustomData(String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId()))
                .build());
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing makes isLoaded false and lets loadAd fetch a new ad; close and show
                // failure both end in onAdDismissed, so the listener cannot tell them apart.
                rewardedAd = null;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                rewardedAd = null;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdClicked() {
                logEvent("AdMobRewardedVideoClicked", unitId);
            }

            @Override
            public void onAdImpression() {
                logEvent("AdMobRewardedVideoImpression", unitId);
            }
        });
        // The reward callback is the only path to onAdShown; a user who closes before earning gets
        // only onAdDismissed.
        ad.show(parentActivity, rewardItem -> {
            if (listener != null) {
                listener.onAdShown();
            }
            logEvent("AdMobRewardedVideoEarnedReward", unitId);
        });
        // True means the show was started, not that a reward was earned.
        return true;
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    /**
     * Each event carries the ad unit under the key "unit_id".
     */
    private static void logEvent(String name, String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(name, bundle);
    }
}
