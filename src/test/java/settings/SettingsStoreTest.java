/*
 * Checks that SettingsStore keeps global and per-account values apart, that they come back after
 * StorageRestart drops the store objects and reopens them from disk, that storing null removes a
 * value, and which defaults a fresh store answers. The ad config is written as a Gson-parsed
 * object and read back field by field, nested list included.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortator.model.AdConfig;
import com.dortator.model.InviteCampaign;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
    }

    @Test
    public void globalAndAccountValuesAreSeparateAndSurviveRestart() throws Exception {
        SettingsStore.getInstance().setDeviceToken("device-1");
        SettingsStore.getInstance().setApiBaseUrl("http://127.0.0.1:8080/");
        SettingsStore.getInstance(1).setLastWonLeagueId(7);
        SettingsStore.getInstance(1).setFilterList("{\"ids\":[1]}");
        // Parsed with Gson, so the nested interstitial_ad object and its timestamp list travel
        // through the store too.
        AdConfig config = new Gson().fromJson("{\"version\":3,\"channel_ad_period\":0,"
                + "\"interstitial_ad\":{\"show_count\":2,\"shownTimestamps\":[10,20]}}", AdConfig.class);
        SettingsStore.getInstance().setInAppAdConfig(config);
        SettingsStore.getInstance(1).saveLeagueConfig(new Gson().fromJson("{}", InviteCampaign.class));

        // Drops the cached stores, so every read below comes from what was written to disk.
        StorageRestart.restart();
        SettingsStore global = SettingsStore.getInstance();
        SettingsStore account = SettingsStore.getInstance(1);
        assertEquals("device-1", global.getDeviceToken());
        assertEquals("http://127.0.0.1:8080/", global.getApiBaseUrl());
        assertEquals(7, account.getLastWonLeagueId());
        assertEquals("{\"ids\":[1]}", account.getFilterList());
        // Isolation: the global store has no league id, account 2 was never written, and account 1
        // does not see the global device token.
        assertEquals(0, global.getLastWonLeagueId());
        assertEquals(0, SettingsStore.getInstance(2).getLastWonLeagueId());
        assertNull(account.getDeviceToken());

        AdConfig stored = global.getInAppAdConfig();
        assertEquals(3, stored.getVersion());
        assertEquals(0, stored.getChannelAdPeriod());
        assertEquals(2, stored.getInterstitialAd().getShowCount());
        // The timestamps come back as Long objects, so the second one (20) is compared as
        // Long.valueOf(20).
        assertEquals(Long.valueOf(20), stored.getInterstitialAd().getShownTimestamps().get(1));

        // Storing null removes a value, so its getter is back at its default.
        global.setDeviceToken(null);
        global.setInAppAdConfig(null);
        // Restart again, so the removal is checked on disk and not only in the cached store.
        StorageRestart.restart();
        assertNull(SettingsStore.getInstance().getDeviceToken());
        assertNull(SettingsStore.getInstance().getInAppAdConfig());
    }

    @Test
    public void freshStoreAnswersTheDefaultsItsCallersExpect() {
        SettingsStore global = SettingsStore.getInstance();
        SettingsStore account = SettingsStore.getInstance(0);
        assertNull(global.getKey());
        assertNull(global.getReferrerInfo());
        assertEquals("", global.getRegId());
        assertEquals("", global.getValue2());
        assertTrue(global.isInstallReferrerForceUpdate());
        assertFalse(global.canRequestAd());
        // With nothing stored the call answers the default passed in: true gives true, false gives
        // false.
        assertTrue(global.getLastCheckAdState(true));
        assertFalse(global.getLastCheckAdState(false));
        // Font index 0 is the first entry of the font list.
        assertEquals(0, global.getFont());
        assertNull(account.getAuthToken());
        assertEquals("", account.getFilterList());
        assertEquals("", account.getInviteUrl());
        assertTrue(account.isForceShowHelpDialog());
        assertTrue(account.isShowInvitePage());
        assertNull(account.getLeagueConfig());
    }
}
