package adloaders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.m_2;

import metadata.AdLoadListener;
import metadata.AdMetadata;

import queries.QueryStore;

/**
 * Loads the interstitial the server picked for a SCAR placement through Google Mobile Ads. A
 * placement whose ad unit has no collected signal goes to the error handler instead.
 */
public class InterstitialAdLoader {
    private final Context context;
    private final QueryStore queryStore;
    private final AdMetadata metadata;
    private final d_2<m_2> errorHandler;
    private final i_2 listener;
    private InterstitialAd ad;

    public InterstitialAdLoader(Context context, QueryStore queryStore, AdMetadata metadata, d_2<m_2> errorHandler, i_2 listener) {
        this.context = context;
        this.queryStore = queryStore;
        this.metadata = metadata;
        this.errorHandler = errorHandler;
        this.listener = listener;
    }

    /**
     * On success the wrapped listener hears onAdLoaded and then loadListener (may be null).
     */
    public void load(AdLoadListener loadListener) {
        String adUnitId = queryStore.resolveAdUnit(metadata);
        if (queryStore.getQueryInfo(adUnitId) == null) {
            errorHandler.handleError(new m_2("No signal collected for ad unit " + adUnitId));
            return;
        }
        InterstitialAd.load(context, adUnitId, queryStore.buildAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                ad = interstitialAd;
                listener.onAdLoaded();
                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                ad = null;
                listener.onAdFailedToLoad(error.toString());
            }
        });
    }
}
