/*
 * Holds at most one rewarded-interstitial ad for a single placement. It loads the ad, shows it
 * once and reports the result through events. A non-null rewardedAd is the whole loaded state: a
 * successful load sets it, and it is cleared when the ad is dismissed or fails to show, so a later
 * loadAd can fetch another. Load and clear post premiumLeagueIconStateChanged so the UI can
 * refresh. Clicks, impressions, full-screen shows and earned rewards are logged to Firebase
 * Analytics with the ad unit id.
 */
package ads.rewarded;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortator.model.PlacementInfo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import listeners.AdListener;

import org.telegram.dortator.League.LeagueResultLoader;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

public class RewardedAdController {


    /**
     * Null means nothing is ready to show.
     */
    private RewardedInterstitialAd rewardedAd;
    private PlacementInfo config;

    public RewardedAdController(PlacementInfo item) {

        config = item;

    }

    /**
     * Tells the listener first (AdManager uses this to store the reward time), then logs the event
     * with this ad's unit id.
     */
    private void onUserEarnedReward(AdListener listener, RewardItem rewardItem) {

        if (listener != null) {
            listener.onRewarded();
        }

        Bundle bundle = new Bundle();
        bundle.putString("unit_id", rewardedAd.getAdUnitId());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("RewardedInterstitialAdEarnedReward", bundle);
    }

    /**
     * A request goes out only when no ad is held and the placement has a non-empty ad unit.
     */
    public void loadAd() {

        if (rewardedAd != null) {
            return;
        }

        if (config == null || TextUtils.isEmpty(config.getAdUnit())) {
            return;
        }

        // Placements of type 0 wait until the league results for the selected account have loaded
        // and are not being force-reloaded.
        if (config.getType() == 0 && (!LeagueResultLoader.getInstance(UserConfig.selectedAccount).isLoaded() || LeagueResultLoader.getInstance(UserConfig.selectedAccount).isForceLoad())) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(ApplicationLoader.applicationContext, config.getAdUnit(), adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {

                // Keeping the ad here is what makes isLoaded return true and showAd able to show
                // it.
                rewardedAd = ad;
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
                

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // A failed load leaves the controller empty, so the next loadAd tries again.
                rewardedAd = null;
                
            }
        });
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    /**
     * Returns true when a show was started and false when no ad is loaded, so AdManager can move
     * on to the next controller.
     */
    public boolean showAd(Activity activity, AdListener listener) {

        if (rewardedAd != null) {
            // The client user id of the selected account is sent as custom data for server-side
            // reward verification.
            ServerSideVerificationOptions serverSideVerificationOptions =
                    new ServerSideVerificationOptions.Builder()
                            .setCustomData(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId() + "")
                            .build();

            rewardedAd.setServerSideVerificationOptions(serverSideVerificationOptions);

            // The callback is set before show so no full-screen event is missed.
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {

                            // Called when a click is recorded for an ad.
                            
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", rewardedAd.getAdUnitId());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("RewardedInterstitialAdClicked", bundle);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            
                            rewardedAd = null;
                            if (listener != null) {
                                listener.onAdDismissed();
                            }
                            NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                            // A failed show clears the ad in the same way as a dismissal, then
                            // reports the failure.
                            rewardedAd = null;
                            if (listener != null) {
                                listener.onAdFailed();
                            }
                            NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
                        }

                        @Override
                        public void onAdImpression() {

                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", rewardedAd.getAdUnitId());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("RewardedInterstitialAdImpression", bundle);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", rewardedAd.getAdUnitId());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("RewardedInterstitialAdShowedFull", bundle);
                        }
                    });

            // The reward arrives through this callback, separate from dismissal.
            rewardedAd.show(activity, (rewardItem) -> onUserEarnedReward(listener, rewardItem));
            return true;

        }

        return false;
    }

}
