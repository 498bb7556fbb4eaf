/*
 * Wraps the ad SDK's rewarded-video handler as a RewardedAdSource, with the same guards as the
 * interstitial: SDK initialized, non-empty placement id, no load in flight. tryShow hands the
 * handler the selected account's client user id as text. When a video becomes available, two
 * NotificationCenter events are posted on the UI thread for the selected account so observers can
 * refresh. On close, the listener first gets onAdShown only for a complete view and then
 * onAdDismissed, while a show failure gives onAdDismissed alone.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;

import ads.RewardedAdSource;
import com.dortator.model.PlacementInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import org.telegram.dortator.Ad.Mintegral.MintegralManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

/**
 * Rewarded video backed by a single MBRewardVideoHandler, created on the first loadAd() that passes
 * its guards and then reused.
 */
public class MintegralRewardedAd implements RewardedAdSource {
    private MBRewardVideoHandler rewardVideoHandler;
    private Listener listener;
    private String placementId;
    private String unitId;
    /**
     * Cleared by the load-success and load-failure callbacks; while true, loadAd returns without
     * doing anything.
     */
    private boolean loading;
    private PlacementInfo config;

    public MintegralRewardedAd(PlacementInfo config) {
        this.config = config;
        readIds();
    }

    @Override
    public PlacementInfo getConfig() {
        return config;
    }

    @Override
    public boolean tryShow(Activity activity, Listener listener) {
        // Returns before the listener is replaced, so the earlier listener remains in place.
        if (activity == null) return false;

        this.listener = listener;
        boolean showed = false;

        if (isLoaded()) {
            // The numeric client user id is turned into text, e.g. 12345 becomes "12345", and
            // passed with the show request.
            rewardVideoHandler.show(String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId()));
            showed = true;
        }

        return showed;
    }

    @Override
    public boolean isLoaded() {
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }

    /**
     * Starts a load; tryShow displays the ad. Exceptions go to Crashlytics.
     */
    @Override
    public void loadAd() {
        try {
            if (!MintegralManager.initialized) return;

            if (TextUtils.isEmpty(placementId)) return;

            if (loading) return;

            if (rewardVideoHandler == null) {
                // Uses the application context, so no activity is held by the handler.
                rewardVideoHandler = new MBRewardVideoHandler(ApplicationLoader.applicationContext, placementId, unitId);

                rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        // Both success callbacks post this same pair of notifications, so
                        // observers may get the pair more than once for one load.
                        loading = false;
                        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.reloadLeagueList);
                        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
                    }

                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {
                        // The loading flag is cleared and observers are notified here only when
                        // the handler already reports ready; otherwise that is left to
                        // onVideoLoadSuccess or onVideoLoadFail.
                        if (rewardVideoHandler.isReady()) {
                            loading = false;
                            NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.reloadLeagueList);
                            NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
                        }
                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                        loading = false;
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralRewardedVideoShow", null);
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        // A reward is reported only for a complete view, and always before the
                        // dismissal; closing early gives onAdDismissed with no onAdShown.
                        if (rewardInfo.isCompleteView()) {
                            if (listener != null) {
                                listener.onAdShown();
                            }

                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralRewardedVideoCompleteView", null);
                        }

                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        // A failed show is reported to the listener as a dismissal without a
                        // reward.
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralRewardedVideoShowFail", null);
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralRewardedVideoClicked", null);
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                    }
                });
            }

            // A video that is already ready is not reloaded, and the loading flag stays false.
            if (!rewardVideoHandler.isReady()) {
                rewardVideoHandler.load();
                // Set only after load() returns. If load() throws, a later loadAd() can retry.
                loading = true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both ids must be non-empty. Otherwise placementId stays null and loadAd() does nothing.
     */
    public void readIds() {
        if (config != null) {
            if (!TextUtils.isEmpty(config.getPlacementId()) && !TextUtils.isEmpty(config.getAdUnit())) {
                placementId = config.getPlacementId();
                unitId = config.getAdUnit();
            }
        }
    }
}
