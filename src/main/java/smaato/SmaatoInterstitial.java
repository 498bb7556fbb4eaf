/*
 * Wraps the Smaato SDK's interstitial behind the FullScreenAd contract: loadAd requests one ad for
 * the config's unit id, and the SDK's EventListener callbacks fill or clear the held ad. show
 * hands that ad to the SDK and remembers the trigger and listener for the events that follow. The
 * held ad and the loading flag together keep loadAd from starting a second request. Lifecycle
 * callbacks send Firebase Analytics events tagged with the unit id and, after a show, the trigger
 * name, and close is where the show's listener hears that the ad has ended.
 */
package smaato;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortator.model.InterstitialAdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import app.ads.fullscreen.FullScreenAd;
import app.ads.fullscreen.FullScreenAdManager;

import org.telegram.messenger.ApplicationLoader;

/**
 * Smaato interstitial for one ad space (the unit id). It loads only once the SDK is started
 * (SmaatoManager) and holds at most one ad, used once: showing, an error or closing drops it.
 */
public class SmaatoInterstitial implements FullScreenAd {
    private final InterstitialAdConfig config;
    private InterstitialAd interstitialAd;
    /**
     * Set just before the SDK call and cleared by either load callback or by a thrown exception;
     * while it is true, loadAd returns at once.
     */
    private boolean loading;
    /**
     * Stored by show and never cleared, so events of a later ad keep the last trigger's name until
     * the next show replaces it.
     */
    private FullScreenAdManager.AdTrigger trigger;
    /**
     * The show's listener; close takes it and nulls the field before calling onClose, so an error
     * followed by a close reports onClose only once.
     */
    private Listener listener;

    public SmaatoInterstitial(Context context, InterstitialAdConfig config) {
        this.config = config;
    }

    @Override
    public InterstitialAdConfig getConfig() {
        return config;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void loadAd() {
        // Returns without a request while an ad is held, a request is running, the unit id is
        // empty or the SDK is not started; a later call tries again.
        if (isLoaded() || loading || config == null || TextUtils.isEmpty(config.getUnitId()) || !SmaatoSdk.isSmaatoSdkInitialised()) {
            return;
        }
        try {
            loading = true;
            Interstitial.loadAd(config.getUnitId(), new EventListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                    loading = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull InterstitialRequestError error) {
                    interstitialAd = null;
                    loading = false;
                }

                @Override
                public void onAdError(@NonNull InterstitialAd ad, @NonNull InterstitialError error) {
                    log("SmaatoInterstitialError");
                    close();
                }

                @Override
                public void onAdOpened(@NonNull InterstitialAd ad) {
                    log("SmaatoInterstitialShown");
                }

                @Override
                public void onAdClosed(@NonNull InterstitialAd ad) {
                    close();
                }

                @Override
                public void onAdClicked(@NonNull InterstitialAd ad) {
                    log("SmaatoInterstitialClicked");
                }

                @Override
                public void onAdImpression(@NonNull InterstitialAd ad) {
                    log("SmaatoInterstitialImpression");
                }

                @Override
                public void onAdTTLExpired(@NonNull InterstitialAd ad) {
                    // Dropping the expired ad makes isLoaded false so the next loadAd fetches a
                    // new one; loading is left alone because this request already finished.
                    interstitialAd = null;
                }
            });
        } catch (Exception e) {
            // Clearing the flag here keeps one thrown call from blocking every later loadAd.
            loading = false;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the loaded ad; the listener hears onClose when it closes or fails.
     */
    @Override
    public boolean show(FullScreenAdManager.AdTrigger trigger, Activity activity, Listener listener) {
        if (activity == null || interstitialAd == null) {
            return false;
        }
        this.trigger = trigger;
        this.listener = listener;
        InterstitialAd ad = interstitialAd;
        // The field is cleared before showAd, so isLoaded is false while the ad is on screen and a
        // second show returns false.
        interstitialAd = null;
        ad.showAd(activity);
        return true;
    }

    private void close() {
        interstitialAd = null;
        Listener current = listener;
        listener = null;
        if (current != null) {
            current.onClose();
        }
    }

    private void log(String event) {
        Bundle params = new Bundle();
        params.putString("unit_id", config.getUnitId());
        if (trigger != null) {
            params.putString("ad_type", trigger.name());
        }
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(event, params);
    }
}
