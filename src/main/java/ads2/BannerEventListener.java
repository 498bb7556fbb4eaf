/*
 * Relays AdMob banner events to the BannerAdListener held by its BannerLoadTask. Clicks,
 * impressions, loads and opens are also logged as a Firebase Analytics event carrying the ad unit
 * id. Loads and impressions pass through the BannerAd flags, so the listener hears each only once
 * per banner, while the logging happens every time.
 */
package ads2;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.ApplicationLoader;

class BannerEventListener extends AdListener {

    final BannerLoadTask loadTask;

    BannerEventListener(BannerLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Clicks are forwarded on every occurrence, with no once-only flag.
        this.loadTask.listener.onAdClicked();
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", loadTask.banner.unit.getAdUnits());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdClicked", bundle);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // Failures are forwarded but not logged, and adLoaded stays as it was.
        this.loadTask.listener.onAdFailedToLoad(adError);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Only the first impression reaches the listener; repeats on the same banner still fall
        // through to the logging below.
        if (!loadTask.banner.impressionRecorded) {
            loadTask.banner.impressionRecorded = true;
            this.loadTask.listener.onAdImpression();
        }

        Bundle bundle = new Bundle();
        bundle.putString("unit_id", loadTask.banner.unit.getAdUnits());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdImpression", bundle);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // A later onAdLoaded on the same banner is logged but not forwarded again, because the
        // flag is already true.
        if (!loadTask.banner.adLoaded) {
            loadTask.banner.adLoaded = true;
            this.loadTask.listener.onAdLoaded(this.loadTask.banner.adView);
        }
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", loadTask.banner.unit.getAdUnits());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdLoaded", bundle);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Like clicks, opens are forwarded on every occurrence.
        this.loadTask.listener.onAdOpened();
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", loadTask.banner.unit.getAdUnits());
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobAdaptiveAdOpened", bundle);
    }
}
