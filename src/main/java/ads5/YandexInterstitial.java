/*
 * Wraps a Yandex interstitial behind the FullScreenAd interface. loadAd requests one ad and keeps
 * it in interstitialAd; show displays it once. The unit id is copied from the config at
 * construction. A single InterstitialAdLoader is created lazily, and its listener stores the
 * loaded ad and clears the loading flag. Each show call attaches an event listener that drops the
 * ad when it is shown, fails or is dismissed, so isLoaded turns false and the next loadAd fetches
 * a fresh ad. Shown, failed, click and impression events go to Firebase Analytics, tagged with the
 * unit id and the trigger name.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortator.model.InterstitialAdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.telegram.messenger.ApplicationLoader;

import app.ads.fullscreen.FullScreenAd;
import app.ads.fullscreen.FullScreenAdManager;

public class YandexInterstitial implements FullScreenAd {

    private String unitId;
    private InterstitialAdConfig config;
    private InterstitialAd interstitialAd;
    /**
     * True from the moment a request is sent until the load listener reports success or failure;
     * it blocks a second concurrent request.
     */
    private boolean loading;
    private InterstitialAdLoader adLoader;

    public YandexInterstitial(Context context, InterstitialAdConfig config) {
        this.config = config;
        updateUnitId();
    }

    @Override
    public InterstitialAdConfig getConfig() {
        return config;
    }

    @Override
    public boolean show(FullScreenAdManager.AdTrigger trigger, Activity activity, Listener listener) {
        if (activity == null) {
            return false;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Dropping the ad once shown prevents showing it twice and makes isLoaded
                    // false, so the next loadAd can fetch a replacement.
                    interstitialAd = null;

                    Bundle params = new Bundle();
                    params.putString("unit_id", unitId);
                    params.putString("ad_type", trigger.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexInterstitialAdShown", params);
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    interstitialAd = null;

                    if (listener != null) {
                        // A failed show is reported to the caller as a close, the same as a
                        // dismissal.
                        listener.onClose();
                    }

                    Bundle params = new Bundle();
                    params.putString("unit_id", unitId);
                    params.putString("ad_type", trigger.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexInterstitialAdFailedToShow", params);
                }

                @Override
                public void onAdDismissed() {
                    interstitialAd = null;

                    if (listener != null) {
                        listener.onClose();
                    }
                }

                @Override
                public void onAdClicked() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", unitId);
                    params.putString("ad_type", trigger.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexInterstitialClicked", params);
                }

                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {
                    Bundle params = new Bundle();
                    params.putString("unit_id", unitId);
                    params.putString("ad_type", trigger.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexInterstitialAdImpression", params);
                }
            });

            interstitialAd.show(activity);

            return true;
        }
        return false;
    }

    /**
     * A null config or empty id leaves the previous unitId in place, so an id once set is never
     * cleared here.
     */
    public void updateUnitId() {
        if (config != null && !TextUtils.isEmpty(config.getUnitId())) {
            unitId = config.getUnitId();
        }
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void loadAd() {
        try {
            // Each guard returns silently: the SDK is not ready, an ad is already held, there is
            // no unit id, or a request is in flight.
            if (!YandexAdsManager.initialized) {
                return;
            }

            if (interstitialAd != null) {
                return;
            }

            if (TextUtils.isEmpty(unitId)) {
                return;
            }

            // using the ad loading flag for avoiding the duplicate ad loading
            if (loading) {
                return;
            }

            // The loader and its listener are built once and reused for every later request; the
            // listener writes back into this object's fields.
            if (adLoader == null) {
                adLoader = new InterstitialAdLoader(ApplicationLoader.applicationContext);
                adLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull AdRequestError error) {
                        interstitialAd = null;
                        loading = false;
                    }
                });
            }
            if (adLoader != null) {
                final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(unitId).build();
                adLoader.loadAd(adRequestConfiguration);

                // Set only after loadAd returns, so if the request throws, the flag stays false
                // and a later call can retry.
                loading = true;
            }
        } catch (Exception e) {
            // Exceptions are recorded to Crashlytics rather than passed to the caller.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
