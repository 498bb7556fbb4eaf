/*
 * Wraps one rewarded video placement of the ad SDK behind RewardedAdSource. loadAd builds a
 * RewardedAd with an SDK listener and posts its load to the UI thread. That listener clears
 * isLoading, logs analytics events, posts two NotificationCenter refreshes when an ad arrives, and
 * forwards reward, end and play failure to the Listener that tryShow stored. tryShow plays only
 * when isLoaded reports a playable ad, so callers must load first and check its return value.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dortator.model.PlacementInfo;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

import ads.RewardedAdSource;

import org.telegram.dortator.Ad.LiftoffAd.LiftoffManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

/**
 * Rewarded ad for one Liftoff placement. loadAd() starts a load; tryShow plays an ad that is
 * ready.
 */
public class LiftoffRewardedAd implements RewardedAdSource {

	/**
	 * Placement config given at construction; getConfig returns it and resolvePlacementId reads
	 * the id from it.
	 */
	private PlacementInfo model;

	/**
	 * Created in loadAd and replaced only when null or no longer playable; isLoaded and tryShow
	 * both go through it.
	 */
	private RewardedAd rewardedAd;
	private String placementId;

	/**
	 * Latest listener passed to tryShow; the SDK callbacks read it when they fire, so they reach
	 * whichever listener was stored last.
	 */
	private Listener rewardListener;

	/**
	 * True from posting a load until onAdLoaded or onAdFailedToLoad clears it; while true, loadAd
	 * does nothing.
	 */
	private boolean isLoading;

	/**
	 * A missing or empty placement id leaves placementId null, which turns loadAd() into a no-op.
	 */
	public LiftoffRewardedAd(PlacementInfo model) {
		this.model = model;
		resolvePlacementId();
	}

	private void loadRewardedAd() {
		rewardedAd.load(null);
	}

	@Override
	public void loadAd() {
		try {
			if (!LiftoffManager.initialized || TextUtils.isEmpty(placementId))
				return;

			if (isLoading) {
				return;
			}

			// An ad that can still play is kept, so calling loadAd again after a successful load
			// does nothing until that ad has been played.
			if (rewardedAd == null || !rewardedAd.canPlayAd()) {
				rewardedAd = new RewardedAd(ApplicationLoader.applicationContext, placementId, new AdConfig());
				rewardedAd.setAdListener(new RewardedAdListener() {
					@Override
					public void onAdClicked(@NonNull BaseAd baseAd) {
						FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffRewardedVideoClicked", null);
					}

					@Override
					public void onAdEnd(@NonNull BaseAd baseAd) {
						// A finished play and a failed play both report onAdDismissed, so the
						// caller's dismiss path runs either way.
						if (rewardListener != null)
							rewardListener.onAdDismissed();
					}

					@Override
					public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError error) {
						isLoading = false;
					}

					@Override
					public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError error) {
						if (rewardListener != null)
							rewardListener.onAdDismissed();
						FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffRewardedVideoFailedToPlay", null);
					}

					@Override
					public void onAdImpression(@NonNull BaseAd baseAd) {
						FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffRewardedVideoImpression", null);
					}

					@Override
					public void onAdLeftApplication(@NonNull BaseAd baseAd) {
					}

					@Override
					public void onAdLoaded(@NonNull BaseAd baseAd) {
						isLoading = false;

						// Posted on the UI thread for the selected account, so screens listening
						// for these notifications can refresh once an ad is ready.
						NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.reloadLeagueList);
						NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.premiumLeagueIconStateChanged);
					}

					@Override
					public void onAdRewarded(@NonNull BaseAd baseAd) {
						// The reward callback is the one that reaches onAdShown; onAdEnd only
						// reports dismissal.
						if (rewardListener != null)
							rewardListener.onAdShown();
						FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffRewardedVideoEarnedReward", null);
					}

					@Override
					public void onAdStart(@NonNull BaseAd baseAd) {
						FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffRewardedVideoStart", null);
					}
				});

				// The load is posted, and isLoading is set synchronously right after, so a second
				// loadAd() before the load runs returns early.
				AndroidUtilities.runOnUIThread(this::loadRewardedAd);

				isLoading = true;
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	@Override
	public PlacementInfo getConfig() {
		return model;
	}

	@Override
	public boolean tryShow(Activity parentActivity, Listener listener) {
		if (parentActivity == null)
			return false;

		// The listener is stored before the readiness check, so it replaces the previous one even
		// when this returns false.
		rewardListener = listener;

		if (isLoaded()) {
			// The current account's client user id is attached before each play.
			rewardedAd.setUserId(String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId()));
			rewardedAd.play(parentActivity);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isLoaded() {
		return rewardedAd != null && rewardedAd.canPlayAd();
	}

	/**
	 * Keeps the earlier placementId when the model is null or its id is empty, since it assigns
	 * only on a non-empty id.
	 */
	public void resolvePlacementId() {
		if (model != null && !TextUtils.isEmpty(model.getPlacementId())) {
			this.placementId = model.getPlacementId();
		}
	}
}
