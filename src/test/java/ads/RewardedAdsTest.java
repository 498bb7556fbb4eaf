/*
 * Robolectric tests for two rewarded ad managers, both driven by an ad config stored in
 * SettingsStore on the shared backend session. Before each test, settings and consent are cleared
 * and the league-list observers are removed from NotificationCenter for account 0. A
 * LaunchActivity then starts, and a config is stored with a 60000 ms show period and one unit in
 * each list. Each test resets its manager and pumps the main looper with idle so the load can
 * finish. It then shows the ad, closes the ad screen and checks the listener callbacks and the
 * show-period state.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.dortator.model.AdConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.LaunchActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listeners.AdListener;
import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;
import standin.AdScreen;

/** The league's rewarded video (ads.AdManager) and rewarded interstitial (ads.rewarded.AdManager). */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {
    /**
     * Host activity passed to each showAd call.
     */
    private LaunchActivity activity;

    /** Clean settings on the shared server's session; no league screen of an earlier test hears the rewarded video's list reload. */
    @Before
    public void start() throws Exception {
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
        ConsentManager.reset();
        // The field is private, so reflection opens it; the SparseArray is keyed by notification
        // id, so removing a key drops every observer of that event on account 0.
        Field observers = NotificationCenter.class.getDeclaredField("observers");
        observers.setAccessible(true);
        SparseArray<?> lists = (SparseArray<?>) observers.get(NotificationCenter.getInstance(0));
        lists.remove(NotificationCenter.refreshLeagueList);
        lists.remove(NotificationCenter.reloadLeagueList);
        // Built after the observer lists are pruned, so whatever this activity registers stays in
        // place.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SettingsStore.getInstance().setCanRequestAd(true);
        // A last show time of 0 lets the first readiness check in each test come out true under
        // the 60000 ms period.
        SettingsStore.getInstance().setLastShowRewardedAd(0);
        SettingsStore.getInstance().setInAppAdConfig(new Gson().fromJson("{\"rewarded_config\": {\"show_period\": 60000,"
                + " \"rewarded_items\": [{\"type\": 1, \"ad_type\": 0, \"ad_unit\": \"video-1\"}],"
                + " \"rewarded_interstitial_items\": [{\"type\": 1, \"ad_type\": 0, \"ad_unit\": \"inter-1\"}]}}", AdConfig.class));
    }

    @After
    public void drop() {
        ConsentManager.reset();
    }

    /**
     * Twenty rounds of a 20 ms sleep followed by a main-looper drain, about 400 ms in all, so
     * results that other threads post back later are still run on the main looper.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aRewardedVideoLoadsShowsAndStoresItsTime() throws Exception {
        // The instance exists before reset, and idle then gives the load under the stored config
        // time to finish.
        AdManager.getInstance();
        AdManager.reset();
        idle();
        assertTrue(AdManager.getInstance().isAdReady());
        List<String> heard = new ArrayList<>();
        // showAd returns true only when a ready ad was handed to the screen.
        assertTrue(AdManager.getInstance().showAd(activity, new RewardedAdSource.Listener() {
            @Override
            public void onAdShown() {
                heard.add("shown");
            }

            @Override
            public void onAdDismissed() {
                heard.add("dismissed");
            }
        }));
        idle();
        // Closes the ad screen that is showing and reports whether one was.
        assertTrue(AdScreen.closeShown());
        idle();
        assertEquals(List.of("shown", "dismissed"), heard);
        // The dismissal stamped the show time, which the next readiness check compares against the
        // period.
        assertTrue(SettingsStore.getInstance().getLastShowRewardedAd() > 0);
        // Within the show period nothing is ready.
        assertFalse(AdManager.getInstance().isAdReady());
    }

    @Test
    public void aRewardedInterstitialRewardsThenRefusesWithinThePeriod() throws Exception {
        ads.rewarded.AdManager.getInstance();
        ads.rewarded.AdManager.reset();
        idle();
        assertTrue(ads.rewarded.AdManager.getInstance().hasRewardedAd());
        List<String> heard = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onRewarded() {
                heard.add("rewarded");
            }

            @Override
            public void onAdDismissed() {
                heard.add("dismissed");
            }

            @Override
            public void onAdFailed() {
                heard.add("failed");
            }
        };
        // This manager's showAd returns nothing, so the outcome is read only through the listener.
        ads.rewarded.AdManager.getInstance().showAd(activity, listener);
        idle();
        assertTrue(AdScreen.closeShown());
        idle();
        // The reward is reported before the dismissal.
        assertEquals(List.of("rewarded", "dismissed"), heard);
        // The countdown hears a failure when the period has not passed.
        ads.rewarded.AdManager.getInstance().showAd(activity, listener);
        // The failure is read right after the call with no idle, so it is delivered within showAd
        // itself.
        assertEquals("failed", heard.get(2));
    }
}
