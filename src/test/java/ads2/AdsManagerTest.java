/*
 * Robolectric tests of the native AdsManager. Each test stores a config at the backend's current
 * ad version and grants consent, then resets the manager. It polls the main looper until the ads
 * arrive and then checks the dialog-ads list, dismissal behaviour, the chats-list row and the call
 * ad. The shared BackendServer state is read under its own monitor.
 */
package ads2;

import static org.junit.Assert.assertEquals;

import com.dortator.model.AdConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.LaunchActivity;

import java.util.List;

import ads.ConsentManager;
import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * Clean settings on the shared server's session; the restart first lets the app start's own
     * backend calls end, so no ad config fetch lands over this test's config.
     */
    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
        ConsentManager.reset();
    }

    /**
     * Reads the ad version from the server's state JSON while holding that object's monitor, since
     * the server's session shares the object.
     */
    private static int serverAdVersion() throws Exception {
        synchronized (BackendServer.shared().state()) {
            return BackendServer.shared().state().getAsJsonObject("versions").get("ad").getAsInt();
        }
    }

    /** Stores the config at the server's version (so no later start fetches another over it) with consent. */
    private static void storeConfig(String config) throws Exception {
        JsonObject json = JsonParser.parseString(config).getAsJsonObject();
        // The same version goes into the config and into the stored server version, so the two
        // match.
        json.addProperty("version", serverAdVersion());
        SettingsStore.getInstance().setServerAdConfigVersion(serverAdVersion());
        SettingsStore.getInstance().setCanRequestAd(true);
        SettingsStore.getInstance().setInAppAdConfig(new Gson().fromJson(json, AdConfig.class));
    }

    /** Stores a config with one myTarget dialog unit, grants consent and waits for its ad. */
    private static List<AdItem> loadOneUnit() throws Exception {
        // A single unit with id 7, max_load 1 and position 2.
        storeConfig("{\"native_units\":[{\"id\":7,\"type\":3,"
                + "\"ad_units\":\"1234\",\"placement_id\":\"1234\",\"max_load\":1,\"position\":2}]}");
        // Reset makes the manager start again from the config just stored.
        AdsManager.reset();
        List<AdItem> ads = AdsManager.getInstance().getSortedDialogAds();
        // Polls up to 100 rounds of 50 ms, about 5 s. On timeout the list is returned empty, so
        // callers fail at the size check or at get(0).
        for (int i = 0; i < 100 && ads.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ads = AdsManager.getInstance().getSortedDialogAds();
        }
        return ads;
    }

    @Test
    public void aConfiguredMyTargetUnitLoadsWithConsentAndIsListedAmongTheDialogAds() throws Exception {
        List<AdItem> ads = loadOneUnit();
        assertEquals(1, ads.size());
        assertEquals(7, ads.get(0).getNativeUnit().getId());
    }

    @Test
    public void aCloseKeepsAnAdWhoseUnitDoesNotCloseAfterClickButAReleaseDropsIt() throws Exception {
        AdItem ad = loadOneUnit().get(0);
        // With true the ad stays listed, since unit 7 sets no close-after-click; with false it is
        // dropped and the list empties.
        AdsManager.getInstance().onAdDismissed(ad.getNativeUnit(), true);
        assertEquals(1, AdsManager.getInstance().getSortedDialogAds().size());
        AdsManager.getInstance().onAdDismissed(ad.getNativeUnit(), false);
        assertEquals(0, AdsManager.getInstance().getSortedDialogAds().size());
    }

    @Test
    public void theChatsRowListsTheLoadedAdAsAMarkedDialog() throws Exception {
        // The activity comes first so that the home fragment exists to present ChatFragment from.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        loadOneUnit();
        ((LaunchActivity.HomeFragment) LaunchActivity.getLastFragment()).presentFragment(new ChatFragment(null));
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) LaunchActivity.getLastFragment().getFragmentView();
        // RecyclerView creates its child rows only during layout, so the test measures and lays it
        // out by hand before reading child 0.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // The row's text is the unit id, 7.
        assertEquals("7", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aCallUnitLoadedOnTheCallScreensRequestIsTheNextCallAd() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        storeConfig("{\"native_units\":[{\"id\":9,\"type\":10,"
                + "\"ad_units\":\"ca-unit-9\",\"max_load\":1}]}");
        AdsManager.reset();
        // Call ads load only through this explicit reload of the CallNative type, which the test
        // requests the same way a call screen would.
        AdsManager.getInstance().reloadAdsOfTypeInBackground(AdsManager.AdType.CallNative);
        // Same 100 × 50 ms polling as loadOneUnit, here waiting for a non-null next call ad.
        for (int i = 0; i < 100 && AdsManager.getInstance().getNextCallAd() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(9, AdsManager.getInstance().getNextCallAd().getNativeUnit().getId());
    }
}
