/*
 * Builds banner, interstitial and rewarded ad loaders for one ad unit, all sharing the QueryStore
 * that the constructor creates from that unit's AdapterConfig. The constructor also passes the
 * store to a GmaSignalProvider kept in the inherited field a. Each overridden method builds a
 * loader from the caller's metadata, the inherited d and the caller's listener, then wraps the
 * loader's load call in a Runnable handed to l_2.a. Interstitial and rewarded loaders are put into
 * b under the metadata key only after their load listener reports success.
 */
package app.ads.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;
import com.unity3d.scar.adapter.common.m_2;

import adloaders.BannerAdLoader;
import adloaders.InterstitialAdLoader;
import adloaders.RewardedAdLoader;

import config.AdapterConfig;

import metadata.AdLoadListener;
import metadata.AdMetadata;

import queries.QueryStore;

import app.scar.gma.GmaSignalProvider;

public class GoogleAdsAdapter extends k_2 {
    /**
     * Created once per adapter and handed to every loader and to the signal provider, so they all
     * work from the same store.
     */
    private QueryStore queryStore;

    public GoogleAdsAdapter(d_2<m_2> unityAdListener, String adUnitId) {
        super(unityAdListener);

        AdapterConfig adConfig = new AdapterConfig(adUnitId);
        queryStore = new QueryStore(adConfig);

        // Must run after queryStore is assigned, since the provider receives that store.
        a = new GmaSignalProvider(queryStore);
    }

    @Override
    public void c(Context context, final RelativeLayout bannerLayout, final AdMetadata scarAdMetadata, int bannerWidth, int bannerHeight, g_2 scarBannerListener) {
        final BannerAdLoader bannerAd = new BannerAdLoader(context,
                bannerLayout,
                queryStore,
                scarAdMetadata,
                bannerWidth,
                bannerHeight,
                d,
                scarBannerListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                // The banner loads with a null listener, so unlike the other two formats it is
                // never put into b.
                bannerAd.load(null);
            }
        });
    }


    @Override
    public void e(Context context, final AdMetadata scarAdMetadata, i_2 scarInterstitialAdListener) {
        final InterstitialAdLoader interstitialAd = new InterstitialAdLoader(context,
                queryStore,
                scarAdMetadata,
                d,
                scarInterstitialAdListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                interstitialAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Runs only on a successful load, so a failed interstitial leaves b
                        // untouched.
                        b.put(scarAdMetadata.getKey(), interstitialAd);
                    }
                });
            }
        });
    }

    @Override
    public void f(Context context, final AdMetadata scarAdMetadata, h_2 scarRewardedAdListener) {
        final RewardedAdLoader rewardedAd = new RewardedAdLoader(context,
                queryStore,
                scarAdMetadata,
                d,
                scarRewardedAdListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewardedAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Same rule as the interstitial: the rewarded loader reaches b only once
                        // it has loaded.
                        b.put(scarAdMetadata.getKey(), rewardedAd);
                    }
                });
            }
        });
    }
}
