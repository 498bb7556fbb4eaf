package org.telegram.dortator.Ad.AdMobAppOpenAd;

import android.app.Activity;

import com.dortator.model.AdUnitInfo;

/**
 * One provider's app-open ad: loaded ahead of time, shown on demand, with shows reported to a
 * listener.
 */
public interface AppOpenAdSource {

    AdUnitInfo getConfig();

    void loadAd();
    boolean showAd(Activity activity);

    public interface AdShownListener {
        void onAdShown();
    }
}
