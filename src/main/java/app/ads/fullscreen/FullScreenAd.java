/*
 * Contract that interstitial wrappers implement: load an ad, report readiness, show it for a
 * trigger with close callbacks, and expose its config.
 */
package app.ads.fullscreen;

import android.app.Activity;

import com.dortator.model.InterstitialAdConfig;

public interface FullScreenAd {
	interface Listener {
		void onClick();
		void onClose();
	}
	void loadAd();
	boolean isLoaded();
	boolean show(FullScreenAdManager.AdTrigger trigger, Activity activity, Listener listener);
	InterstitialAdConfig getConfig();
}
