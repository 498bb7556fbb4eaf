package ads2;

import static org.junit.Assert.assertEquals;

import com.dortator.model.AdConfig;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Test
    public void aConfiguredMyTargetUnitLoadsWithConsentAndIsListedAmongTheDialogAds() throws Exception {
        SettingsStore.getInstance().setCanRequestAd(true);
        SettingsStore.getInstance().setInAppAdConfig(new Gson().fromJson("{\"native_units\":[{\"id\":7,\"type\":3,"
                + "\"ad_units\":\"1234\",\"placement_id\":\"1234\",\"max_load\":1,\"position\":2}]}", AdConfig.class));
        AdsManager.reset();
        List<AdItem> ads = AdsManager.getInstance().getSortedDialogAds();
        for (int i = 0; i < 100 && ads.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ads = AdsManager.getInstance().getSortedDialogAds();
        }
        assertEquals(1, ads.size());
        assertEquals(7, ads.get(0).getNativeUnit().getId());
    }
}
