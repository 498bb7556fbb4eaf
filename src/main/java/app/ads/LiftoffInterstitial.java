/*
 * Wraps one full-screen ad object from the Vungle SDK behind the FullScreenAd interface, using the
 * placement id from the given InterstitialAdConfig. loadAd builds a new ad object with a listener
 * when none can play yet and posts its load to the UI thread; the loading flag blocks repeat loads
 * until the listener reports success or failure. show plays the ad only when it can play, and the
 * listener given to show is told to close when the ad ends or fails to play. Clicks, impressions,
 * starts and play failures are logged as Firebase Analytics events.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortator.model.InterstitialAdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.k0_2;
import com.vungle.ads.u_2;

import org.telegram.dortator.Ad.LiftoffAd.LiftoffManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

import app.ads.fullscreen.FullScreenAd;
import app.ads.fullscreen.FullScreenAdManager;

public class LiftoffInterstitial implements FullScreenAd {
    private Context context;
    private InterstitialAdConfig adInfo;

    private String placementId;
    private k0_2 interstitial;

    private boolean loading;

    private Listener listener;

    public LiftoffInterstitial(Context context, InterstitialAdConfig adInfo) {
        this.context = context;
        this.adInfo = adInfo;

        // Without a non-empty placement id in the config, placementId stays null and loadAd
        // returns early on every call.
        resolvePlacementId();
    }

    private void startLoad() {
        // Runs on the UI thread, posted by loadAd after the ad object and its listener are set up.
        interstitial.load(null);
    }

    @Override
    public InterstitialAdConfig getConfig() {
        return adInfo;
    }

    @Override
    public boolean show(FullScreenAdManager.AdTrigger trigger, Activity activity, Listener listener) {
        if (activity == null)
            return false;

        // The listener is stored even when no ad is ready, so it replaces any listener from an
        // earlier show call.
        this.listener = listener;

        if (isLoaded()) {
            interstitial.play(activity);
            return true;
        }

        return false;
    }

    public void resolvePlacementId() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPlacementId())) {
            placementId = adInfo.getPlacementId();
        }
    }

    @Override
    public boolean isLoaded() {
        // True only once loadAd has created the object and the SDK reports that it can play.
        return interstitial != null && interstitial.canPlayAd();
    }

    @Override
    public void loadAd() {
        try {
            // Skips while the SDK manager is not initialized, no placement is set, or a load is
            // still in flight.
            if (!LiftoffManager.initialized || TextUtils.isEmpty(placementId) || loading)
                return;

            // An ad that can already play is kept, so repeated calls don't discard a loaded ad.
            if (interstitial == null || !interstitial.canPlayAd()) {
                interstitial = new k0_2(context, placementId, new AdConfig());
                interstitial.setAdListener(new u_2() {
                    @Override
                    public void onAdClicked(@NonNull BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialClicked", null);
                    }

                    @Override
                    public void onAdEnd(@NonNull BaseAd baseAd) {
                        if (listener != null)
                            listener.onClose();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                        // Clearing the flag lets the next loadAd retry with a fresh object.
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialFailedToPlay", null);

                        // A play failure reaches the caller's listener as a close, the same as a
                        // normal end.
                        if (listener != null)
                            listener.onClose();
                    }

                    @Override
                    public void onAdImpression(@NonNull BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialImpression", null);
                    }

                    @Override
                    public void onAdLeftApplication(@NonNull BaseAd baseAd) {
                    }

                    @Override
                    public void onAdLoaded(@NonNull BaseAd baseAd) {
                        loading = false;
                    }

                    @Override
                    public void onAdStart(@NonNull BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialStart", null);
                    }
                });
                AndroidUtilities.runOnUIThread(this::startLoad);
                // The flag is set right after posting, so the load itself runs later; a second
                // loadAd before the listener fires returns early.
                loading = true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
