/*
 * Contract AdManager uses for every rewarded network loader. A true result from tryShow ends
 * AdManager's search for a loader.
 */
package ads;

import android.app.Activity;

import com.dortator.model.PlacementInfo;

public interface RewardedAdSource {

    interface Listener {
        void onAdShown();
        void onAdDismissed();
    }

    void loadAd();

    PlacementInfo getConfig();

    boolean tryShow(Activity parentActivity, Listener listener);

    boolean isLoaded();
}
