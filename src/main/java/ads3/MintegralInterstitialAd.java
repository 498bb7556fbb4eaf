/*
 * Adapts the ad SDK's new-interstitial handler to the FullScreenAd contract. The constructor
 * copies both ids from the config through readIds, and loadAd builds a single handler with its
 * listener on the first call that passes its guards, then reuses it for every later load. show
 * only displays an ad the handler already reports ready and never starts a load itself. Callbacks
 * read the listener field when they fire, so close and show-failure events reach whichever
 * listener the latest show call stored.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.fullscreen.FullScreenAd;
import app.ads.fullscreen.FullScreenAdManager;
import com.dortator.model.InterstitialAdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import org.telegram.dortator.Ad.Mintegral.MintegralManager;
import org.telegram.messenger.ApplicationLoader;

public class MintegralInterstitialAd implements FullScreenAd {
    private Context context;
    private InterstitialAdConfig config;
    private MBNewInterstitialHandler interstitialHandler;
    private String placementId;
    private String unitId;
    /**
     * True from a load() call that returned normally until a load callback (campaign success,
     * resource success or resource failure) clears it; while true, loadAd returns early so only
     * one load runs at a time.
     */
    private boolean loading;
    /**
     * Replaced on every show call with a non-null activity, even when nothing is shown; stays null
     * until the first such call.
     */
    private FullScreenAd.Listener listener;

    public MintegralInterstitialAd(Context context, InterstitialAdConfig config) {
        this.context = context;
        this.config = config;
        // Ids are read only here unless readIds is called again, so later changes to the config
        // are not seen by loadAd.
        readIds();
    }

    @Override
    public InterstitialAdConfig getConfig() {
        return config;
    }

    @Override
    public boolean isLoaded() {
        // False until a loadAd call gets past its guards and creates the handler.
        return interstitialHandler != null && interstitialHandler.isReady();
    }

    @Override
    public boolean show(FullScreenAdManager.AdTrigger trigger, Activity activity, FullScreenAd.Listener listener) {
        // Returns before storing the listener, so a null activity leaves the previous listener in
        // place.
        if (activity == null) return false;
        this.listener = listener;
        boolean showed = false;

        // When nothing is ready this returns false; the caller has to call loadAd and try again
        // later.
        if (isLoaded()) {
            interstitialHandler.show();
            showed = true;
        }

        return showed;
    }

    public void readIds() {
        if (config != null) {
            // Both ids must be non-empty; otherwise the fields keep their earlier values (null at
            // first) and loadAd stops at its placementId check.
            if (!TextUtils.isEmpty(config.getPlacementId()) && !TextUtils.isEmpty(config.getAdUnit())) {
                placementId = config.getPlacementId();
                unitId = config.getAdUnit();
            }
        }
    }

    @Override
    public void loadAd() {
        try {
            // Calls made before SDK initialization are dropped, not queued, so loadAd has to be
            // called again once it is ready.
            if (!MintegralManager.initialized) return;

            if (TextUtils.isEmpty(placementId)) return;

            if (loading) return;

            if (interstitialHandler == null) {
                // Passes the context given to the constructor, so that context is held for as long
                // as this object lives.
                interstitialHandler = new MBNewInterstitialHandler(context, placementId, unitId);

                interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                    @Override
                    public void onLoadCampaignSuccess(MBridgeIds ads) {
                        loading = false;
                    }

                    @Override
                    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                        loading = false;
                    }

                    @Override
                    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                        loading = false;
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialShow", null);
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        // Null if show has not been called yet, in which case the close goes
                        // unreported.
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialShowFail", null);
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onAdClicked(MBridgeIds mBridgeIds) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialClicked", null);
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {

                    }
                });
            }

            // An ad that is already ready is kept as is: nothing loads and the loading flag stays
            // false.
            if (!interstitialHandler.isReady()) {
                interstitialHandler.load();

                // Set only after load() returns, so an exception from load() leaves it false and
                // the next loadAd can try again.
                loading = true;
            }
        } catch (Exception e) {
            // Errors are only recorded; the caller gets no signal and isLoaded stays false.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
