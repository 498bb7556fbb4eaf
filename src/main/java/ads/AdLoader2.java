package ads;

import android.app.Activity;

import com.dortator.model.PlacementInfo;

public interface AdLoader2 {

    interface AdListener2 {
        void onAdShown();
        void onAdDismissed();
    }

    void show();

    PlacementInfo getConfig();

    /**
     * Returns false when nothing was shown, and AdManager then tries the next loader.
     */
    boolean tryShow(Activity parentActivity, AdListener2 listener);

    boolean isLoaded();
}
