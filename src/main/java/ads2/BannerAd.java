/*
 * Loads one AdMob inline adaptive banner for a NativeUnit. load builds an AdView, sizes it with
 * computeAdSize, and posts a BannerLoadTask to the UI thread. That task's BannerEventListener
 * reads and sets the adLoaded and impressionRecorded flags here, so the caller's BannerAdListener
 * hears each of those two events at most once per BannerAd.
 */
package ads2;

import androidx.annotation.NonNull;

import com.dortator.model.NativeUnit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.Cells.v0_2;
import org.telegram.ui.Components.ak0;

public class BannerAd {

    AdView adView;

    final NativeUnit unit;
    /**
     * Set to true by BannerEventListener on the first load callback and never cleared here, so
     * later loads of the same banner are not forwarded to the listener.
     */
    boolean adLoaded = false;
    boolean impressionRecorded = false;

    public BannerAd(NativeUnit unit) {
        this.unit = unit;
    }

    private AdSize computeAdSize() {
        // Sizes are in dp; a unit type other than the two adaptive ones keeps both at 0.
        int adWidth = 0;
        int adHeight = 0;

        if (unit.getType() == AdsManager.AdType.DialogAdaptive.ordinal()) {
            // Converts the dialog width from pixels to dp, e.g. 1080 px at density 2.75 gives 392
            // after int truncation.
            adWidth = (int) (AndroidUtilities.dialogWith / AndroidUtilities.density);
            adHeight = SharedConfig.useThreeLinesLayout ? 78 : 72;
        } else if (unit.getType() == AdsManager.AdType.ChatAdaptive.ordinal()) {
            ak0 inlineSize = v0_2.s4(600, 500);
            // Same pixel-to-dp conversion minus 2, e.g. a 1080 px width at density 3 gives 360 - 2
            // = 358 dp.
            adWidth = (int) (inlineSize.a / AndroidUtilities.density) - 2;
            adHeight = (int) (inlineSize.b / AndroidUtilities.density) - 2;
        }

        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
    }

    public void load(BannerAdListener listener) {
        adView = new AdView(ApplicationLoader.applicationContext);
        adView.setAdUnitId(unit.getAdUnits());

        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The request itself starts on the UI thread, so the caller learns the outcome only
        // through listener.
        AndroidUtilities.runOnUIThread(new BannerLoadTask(this, adRequest, listener));
    }

    public interface BannerAdListener {
        void onAdLoaded(AdView adView);
        void onAdFailedToLoad(@NonNull LoadAdError error);
        void onAdOpened();
        void onAdClicked();
        void onAdImpression();
    }
}
