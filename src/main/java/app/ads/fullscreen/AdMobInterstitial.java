/*
 * Wraps a single Google Mobile Ads interstitial. The constructor starts MobileAds initialization
 * and reads the unit id from the config. loadAd requests one ad at a time into the ad field, and
 * show presents it with a callback that logs clicks, impressions and displays to Firebase
 * Analytics. The ad field is the shared state: isLoaded reads it, a successful load fills it, and
 * the show, failure and dismiss callbacks clear it so that a later loadAd can fetch another.
 */
package app.ads.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortator.model.InterstitialAdConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.ApplicationLoader;

public class AdMobInterstitial implements FullScreenAd {
	/**
	 * The ad ready to show; null when nothing is loaded or the last one has already been shown.
	 */
	private InterstitialAd ad;
	private InterstitialAdConfig config;
	private Context context;
	/**
	 * Stays null when the config is null or its unit id is empty, which makes every loadAd call do
	 * nothing.
	 */
	private String adUnitId;
	/**
	 * True from the start of a request until either load callback fires, so overlapping loadAd
	 * calls don't send duplicate requests.
	 */
	private boolean loading;

	AdMobInterstitial(Context context, InterstitialAdConfig config) {
		this.context = context;
		this.config = config;
		initialize();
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

		if (ad != null) {
			// Captures the instance being shown, so the dismiss callback can tell whether a newer
			// load has replaced the field since then.
			final InterstitialAd shown = ad;
			ad.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					// Called when ad is dismissed. A next ad loaded meanwhile stays.

					if (ad == shown) {
						ad = null;
					}
					if (listener != null) {
						listener.onClose();
					}
				}

				@Override
				public void onAdClicked() {
					// Each analytics event carries the unit id and the trigger name, so counts can
					// be split by unit and by trigger.
					Bundle bundle = new Bundle();
					bundle.putString("unit_id", adUnitId);
					bundle.putString("ad_type", trigger.name());
					FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialClicked", bundle);
				}

				// A failed show drops the ad without the identity check and still calls onClose,
				// so the caller sees the same end as after a dismiss.
				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
					// Called when ad fails to show.

					ad = null;
					if (listener != null) {
						listener.onClose();
					}
				}

				@Override
				public void onAdImpression() {
					Bundle bundle = new Bundle();
					bundle.putString("unit_id", adUnitId);
					bundle.putString("ad_type", trigger.name());
					FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialImpression", bundle);
				}

				// Clears the field as soon as the ad is on screen, so isLoaded turns false and
				// loadAd may fetch the next ad during display.
				@Override
				public void onAdShowedFullScreenContent() {
					// Called when ad is shown.

					ad = null;
					Bundle bundle = new Bundle();
					bundle.putString("unit_id", adUnitId);
					bundle.putString("ad_type", trigger.name());
					FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialShowedFullScreenContent", bundle);
				}
			});
			// The callback is attached before show so that every event of this display reaches it.
			ad.show(activity);
			return true;
		}

		return false;
	}

	public void initialize() {
		try {
			// A failure here is only recorded to Crashlytics; the unit id is still read below, so
			// loading may still be tried.
			MobileAds.initialize(ApplicationLoader.applicationContext, AdMobInterstitial::onInitialized);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		if (config != null && !TextUtils.isEmpty(config.getUnitId())) {
			adUnitId = config.getUnitId();
		}
	}

	/**
	 * Completion callback for MobileAds.initialize that takes no action, so loadAd does not wait
	 * for initialization to finish.
	 */
	private static void onInitialized(InitializationStatus initializationStatus) {

	}

	@Override
	public boolean isLoaded() {
		return ad != null;
	}

	@Override
	public void loadAd() {
		// Loads only when no ad is held, a unit id exists and no request is pending; otherwise it
		// returns without doing anything.
		if (ad == null && !TextUtils.isEmpty(adUnitId) && !loading) {
			loading = true;
			AdRequest adRequest = new AdRequest.Builder().build();

			InterstitialAd.load(context, adUnitId, adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
							ad = interstitialAd;
							loading = false;
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							// Resets the loading flag so that a later loadAd call can retry;
							// nothing here retries on its own.
							ad = null;
							loading = false;
						}
					});
		}
	}
}
