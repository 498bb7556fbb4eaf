package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.ui.ListTouch.findRow;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.dortator.League.LeagueInviteActivity;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;

import app.dortator.proxy.AccountSync;
import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** Clean settings on the shared server's session (no account left signed in to the league by an earlier test). */
    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
        BackendServer.shared().connect(SettingsStore.getInstance());
    }

    @Test
    public void appStartsFromItsManifestAndShowsTheHomeList() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(ApplicationLoader.applicationContext);
        assertTrue(activity.getLastFragment() instanceof LaunchActivity.HomeFragment);
        assertEquals("Messenger", activity.getLastFragment().getActionBar().getTitle().toString());
    }

    @Test
    public void startsWithTheStoredSessionAndTheLeagueRowOpensTheLeague() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The start stored the backend's session, so no login ran and the key stays.
        assertEquals("session-1", SettingsStore.getInstance().getKey());
        // The host signs a user in; the account sync gets its token, config and campaign.
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 777;
        user.firstName = "Ann";
        UserConfig.getInstance(0).setCurrentUser(user, "15550001");
        AccountSync.getInstance(0).sync(false);
        for (int i = 0; i < 100 && SettingsStore.getInstance(0).getLeagueConfig() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(SettingsStore.getInstance(0).getAuthToken());
        findRow(activity.getWindow().getDecorView(), "League").performClick();
        ShadowLooper.idleMainLooper();
        // The invite page comes first while it has not been shown.
        assertTrue(LaunchActivity.getLastFragment() instanceof LeagueInviteActivity);
    }

}
