/*
 * Full-screen activity that shows one stored ad. It reads the ad id from the launching intent,
 * loads the ad from the selected account's store, hosts a FullScreenAdView whose delegate finishes
 * the activity, and sends the ad's impression URL. Back is ignored, so only the view can close it.
 */
package org.telegram.dortator.Ad.FullScreenAd;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.storage2.FullScreenAdStore;

import com.dortator.model.FullscreenAd;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.LayoutHelper;

public class FullScreenAdActivity extends Activity {

    private FullscreenAd ad;
    private FrameLayout container;

    @Override
    public void onBackPressed() {
        // do nothing, until user won't click on ad or close button
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Application setup and display metrics come first, and the window feature and theme are
        // set before super.onCreate and setContentView, since Android requires
        // requestWindowFeature to precede the content.
        ApplicationLoader.postInitApplication();
        AndroidUtilities.checkDisplaySize(this, getResources().getConfiguration());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_TMessages_TransparentWithAlerts);
        super.onCreate(savedInstanceState);

        long adId = getIntent().getLongExtra("fullScreenAdId", 0);

        container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FullScreenAdStore store = FullScreenAdStore.getInstance(UserConfig.selectedAccount);
        // An id missing from the intent reads as 0; when no stored ad has that id, the activity
        // closes without showing anything.
        ad = store.getById(adId);
        if (ad == null) {
            finish();
            return;
        }

        FullScreenAdView adView = new FullScreenAdView(this, ad);
        adView.setDelegate(this::finish);

        container.addView(adView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdManager.getInstance(UserConfig.selectedAccount).sendImpression(ad);
    }



}
