/*
 * Checks that a Google interstitial load succeeds only after a signal has been collected for its
 * ad unit. The first call to e fails through the adapter's error handler. Signal collection then
 * completes, and a second call to e reports a load to the listener; the final list checks the
 * exact order.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.i_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adformat.AdKind;
import metadata.AdMetadata;
import signals.SignalsListener;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdsAdapterTest {

    /** A SCAR interstitial loads only for an ad unit whose signal was collected first. */
    @Test
    public void interstitialLoadsOnlyAfterItsSignalIsCollected() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // The constructor's handler records "error", kept apart from the listener's outcomes.
        GoogleAdsAdapter adapter = new GoogleAdsAdapter(error -> events.add("error"), "unit-1");
        i_2 listener = new i_2() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(String message) {
                events.add("failed");
            }
        };

        adapter.e(context, new AdMetadata("placement", null), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the handler fired; the listener was not called at all.
        assertEquals(List.of("error"), events);

        // A one-element array lets the completion lambda set the flag.
        boolean[] done = {false};
        adapter.collectSignals(context, new String[]{"unit-1"}, AdKind.INTERSTITIAL, new SignalsListener() {
            @Override
            public void onSignalCollected(String adUnitId, String signal) {
                events.add("signal " + adUnitId);
            }

            @Override
            public void onSignalFailed(String error) {
                events.add("signal failed");
            }
        }, () -> done[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);

        adapter.e(context, new AdMetadata("placement", null), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The signal callback comes before the load, and no second error is recorded.
        assertEquals(List.of("error", "signal unit-1", "loaded"), events);
    }
}
