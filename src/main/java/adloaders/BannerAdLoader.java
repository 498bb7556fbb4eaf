package adloaders;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.m_2;

import metadata.AdLoadListener;
import metadata.AdMetadata;

import queries.QueryStore;

/**
 * Loads the banner the server picked for a SCAR placement into the given layout, at the given
 * size in dp, and forwards the banner's events to the wrapped listener. A placement whose ad
 * unit has no collected signal goes to the error handler instead.
 */
public class BannerAdLoader {
    private final Context context;
    private final RelativeLayout bannerLayout;
    private final QueryStore queryStore;
    private final AdMetadata metadata;
    private final int width;
    private final int height;
    private final d_2<m_2> errorHandler;
    private final g_2 listener;

    public BannerAdLoader(Context context, RelativeLayout bannerLayout, QueryStore queryStore, AdMetadata metadata, int width, int height, d_2<m_2> errorHandler, g_2 listener) {
        this.context = context;
        this.bannerLayout = bannerLayout;
        this.queryStore = queryStore;
        this.metadata = metadata;
        this.width = width;
        this.height = height;
        this.errorHandler = errorHandler;
        this.listener = listener;
    }

    /**
     * Adds the banner view to the layout and loads it; loadListener (may be null) hears a load.
     */
    public void load(AdLoadListener loadListener) {
        String adUnitId = queryStore.resolveAdUnit(metadata);
        if (queryStore.getQueryInfo(adUnitId) == null) {
            errorHandler.handleError(new m_2("No signal collected for ad unit " + adUnitId));
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(width, height));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                listener.onAdFailedToLoad(error.toString());
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }
        });
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView);
        adView.loadAd(queryStore.buildAdRequest());
    }
}
