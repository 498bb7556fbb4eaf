package org.telegram.dortator.League;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;
import org.telegram.ui.LaunchActivity;

import app.dortator.proxy.AccountSync;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class LeagueResultLoaderTest {

    /** A user who has not joined gets the join popup once; the next check waits for the server's time. */
    @Test
    public void statusCheckShowsTheJoinPopupThenWaits() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = 779;
        user.firstName = "Cy";
        UserConfig.getInstance(0).setCurrentUser(user, "15550003");
        AccountSync.getInstance(0).sync(false);
        for (int i = 0; i < 100 && SettingsStore.getInstance(0).getLeagueConfig() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        LeagueResultLoader loader = LeagueResultLoader.getInstance(0);
        loader.checkLeagueStatus(activity, LaunchActivity.getLastFragment());
        for (int i = 0; i < 100 && SettingsStore.getInstance(0).getNextSendUseTime() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(SettingsStore.getInstance(0).getLastShowJoinDialogTime() > 0);
        assertTrue(shown > 0);
        loader.checkLeagueStatus(activity, LaunchActivity.getLastFragment());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
