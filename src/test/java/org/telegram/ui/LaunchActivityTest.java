package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void appStartsFromItsManifestAndShowsTheHomeList() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(ApplicationLoader.applicationContext);
        assertTrue(activity.getLastFragment() instanceof LaunchActivity.HomeFragment);
        assertEquals("Messenger", activity.getLastFragment().getActionBar().getTitle().toString());
    }
}
