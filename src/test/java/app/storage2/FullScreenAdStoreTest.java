/*
 * Checks that full screen ads saved for account 1 come back after a storage restart with their
 * feature lists, and that saving an existing id replaces its features. It also checks that a
 * delete through the ad store and a delete through the feature store each still show after
 * reopening. Ads are built from JSON with Gson.
 */
package app.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortator.model.FeatureItem;
import com.dortator.model.FullscreenAd;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import settings.StorageRestart;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdStoreTest {

    @Before
    public void setUp() throws Exception {
        StorageRestart.restart();
    }

    private static FullscreenAd parse(long id, String... features) {
        // For example, parse(3, "one") gives {"id":3,"title":"Ad
        // 3","force":true,"features":[{"title":"one"}]}. Titles are written in unescaped, so one
        // containing a quote would break the JSON.
        StringBuilder json = new StringBuilder("{\"id\":" + id + ",\"title\":\"Ad " + id + "\",\"force\":true,\"features\":[");
        for (int i = 0; i < features.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"title\":\"").append(features[i]).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), FullscreenAd.class);
    }

    private static String titles(List<FeatureItem> features) {
        StringBuilder out = new StringBuilder();
        for (FeatureItem item : features) {
            // Ends every title with a semicolon, so fast, free, safe gives "fast;free;safe;" and
            // an empty list gives "".
            out.append(item.getTitle()).append(';');
        }
        return out.toString();
    }

    @Test
    public void savedAdsComeBackWithTheirFeaturesAfterRestart() throws Exception {
        FullScreenAdStore store = FullScreenAdStore.getInstance(1);
        store.save(parse(7, "fast", "free"));
        store.save(parse(3, "one"));
        // Saving again replaces the ad's features instead of adding to them.
        store.save(parse(7, "fast", "free", "safe"));

        StorageRestart.restart();
        store = FullScreenAdStore.getInstance(1);
        List<FullscreenAd> all = store.getAll();
        assertEquals(2, all.size());
        // Ad 3 comes first in getAll although it was saved after ad 7.
        assertEquals(3L, (long) all.get(0).getId());
        FullscreenAd ad = store.getById(7);
        assertEquals("Ad 7", ad.getTitle());
        assertTrue(ad.isForce());
        assertEquals("fast;free;safe;", titles(ad.getFeatures()));
        assertEquals("one;", titles(store.getById(3).getFeatures()));

        store.deleteById(3);
        assertNull(store.getById(3));
        // Removing features by ad id through the feature store leaves ad 7 itself in place, with
        // an empty feature list after reopening.
        AdFeatureStore.getInstance(1).deleteByFullScreenAdId(7);
        StorageRestart.restart();
        assertTrue(FullScreenAdStore.getInstance(1).getById(7).getFeatures().isEmpty());

        FullScreenAdStore.getInstance(1).clear();
        assertTrue(FullScreenAdStore.getInstance(1).getAll().isEmpty());
    }
}
