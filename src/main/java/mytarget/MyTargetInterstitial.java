/*
 * Wraps one myTarget InterstitialAd behind the FullScreenAd contract: loadAd builds the SDK ad and
 * its listener, whose callbacks flip the loaded and loading flags, and show displays it. The
 * expected order is loadAd, then isLoaded, then show; the SDK's dismiss or failed-to-show callback
 * then calls close, which drops the ad and tells the caller's listener. Clicks, displays and show
 * failures are logged to Firebase Analytics with the unit id and, once known, the trigger name.
 */
package mytarget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortator.model.InterstitialAdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;

import app.ads.fullscreen.FullScreenAd;
import app.ads.fullscreen.FullScreenAdManager;

import org.telegram.messenger.ApplicationLoader;

/**
 * myTarget interstitial for one configured slot (the unit id, a decimal number). It holds at most
 * one loaded ad, used once: showing, failing to show or closing drops it.
 */
public class MyTargetInterstitial implements FullScreenAd {
    private final Context context;
    private final InterstitialAdConfig config;
    /**
     * Set as soon as a request starts, while loaded stays false until the SDK's onLoad arrives;
     * loading blocks a second request meanwhile.
     */
    private InterstitialAd interstitialAd;
    private boolean loaded;
    private boolean loading;
    /**
     * Kept from the last show and never cleared, so events after close still carry that trigger.
     */
    private FullScreenAdManager.AdTrigger trigger;
    private Listener listener;

    public MyTargetInterstitial(Context context, InterstitialAdConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public InterstitialAdConfig getConfig() {
        return config;
    }

    @Override
    public boolean isLoaded() {
        // After show clears loaded this is false even while the ad is still on screen.
        return interstitialAd != null && loaded;
    }

    /**
     * Requests an ad unless one is loaded or loading; a unit id that is not a number loads none.
     */
    @Override
    public void loadAd() {
        if (isLoaded() || loading || config == null || TextUtils.isEmpty(config.getUnitId())) {
            return;
        }
        try {
            // Integer.parseInt turns a unit id such as "12345" into 12345; a non-numeric id throws
            // NumberFormatException, which the catch below records to Crashlytics.
            InterstitialAd ad = new InterstitialAd(Integer.parseInt(config.getUnitId()), context);
            ad.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onLoad(@NonNull InterstitialAd ad) {
                    loaded = true;
                    loading = false;
                }

                @Override
                public void onNoAd(@NonNull IAdLoadingError error, @NonNull InterstitialAd ad) {
                    // Clearing the ad and the loading flag lets the next loadAd call try again.
                    interstitialAd = null;
                    loading = false;
                }

                @Override
                public void onClick(@NonNull InterstitialAd ad) {
                    log("MyTargetInterstitialClicked");
                }

                @Override
                public void onDisplay(@NonNull InterstitialAd ad) {
                    log("MyTargetInterstitialShown");
                }

                @Override
                public void onDismiss(@NonNull InterstitialAd ad) {
                    close();
                }

                @Override
                public void onVideoCompleted(@NonNull InterstitialAd ad) {
                }

                @Override
                public void onFailedToShow(@NonNull InterstitialAd ad) {
                    log("MyTargetInterstitialFailedToShow");
                    close();
                }
            });
            // Marks the request in flight before load() starts it, so loadAd calls made before
            // onLoad or onNoAd return early.
            interstitialAd = ad;
            loaded = false;
            loading = true;
            ad.load();
        } catch (Exception e) {
            interstitialAd = null;
            loading = false;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the loaded ad; the listener hears onClose when it closes or fails to show.
     */
    @Override
    public boolean show(FullScreenAdManager.AdTrigger trigger, Activity activity, Listener listener) {
        if (activity == null || !isLoaded()) {
            return false;
        }
        this.trigger = trigger;
        this.listener = listener;
        // Cleared before showing, so a second show call for the same ad returns false.
        loaded = false;
        interstitialAd.show();
        return true;
    }

    private void close() {
        interstitialAd = null;
        loaded = false;
        // The listener is taken and cleared before onClose runs, so it is told at most once per
        // show, even if both onFailedToShow and onDismiss arrive.
        Listener current = listener;
        listener = null;
        if (current != null) {
            current.onClose();
        }
    }

    private void log(String event) {
        Bundle params = new Bundle();
        params.putString("unit_id", config.getUnitId());
        // Before the first show there is no trigger, so those events carry no ad_type.
        if (trigger != null) {
            params.putString("ad_type", trigger.name());
        }
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(event, params);
    }
}
