/*
 * Gathers GMA query-info signals. Requests without an ad unit id are answered with an error, while
 * requests with one have QueryInfo generate a signal asynchronously, whose outcome reaches the
 * caller only through the callback built for that call.
 */
package app.scar.gma;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import adformat.AdKind;

import signals.SignalCallback;
import signals.SignalCollectorBase;
import signals.SignalResultHandler;
import signals.SignalsListener;

public class GmaSignalProvider extends SignalCollectorBase {

    /**
     * Shared by every placement request; each request wraps it in a new result handler.
     */
    private SignalCallback<QueryInfo> signalCallback;

    public GmaSignalProvider(SignalCallback<QueryInfo> signalCallback) {
        this.signalCallback = signalCallback;
    }

    @Override
    public void collectSignal(Context context, AdKind format, a_2 group, SignalsListener listener) {
        // Signals without an ad unit id are not built; the error goes to group and listener.
        String messageNoId = "GMA v2000 - SCAR signal retrieval without a placementId not relevant";
        handleError(messageNoId, group, listener);
    }

    @Override
    public void collectPlacementSignal(Context context, String adUnitId, AdKind format, a_2 group, SignalsListener listener) {
        // A default request built with no options set.
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The callback carries adUnitId and wraps group, the stored signalCallback and listener.
        GmaQueryInfoCallback queryInfoGenerationCallback = new GmaQueryInfoCallback(adUnitId,
                new SignalResultHandler<>(group, signalCallback, listener));
        QueryInfo.generate(context, toAdFormat(format), adRequest, queryInfoGenerationCallback);
    }

    /**
     * Maps the three known kinds one to one; any other kind falls back to BANNER, so a new AdKind
     * value needs its own case here to get its own format.
     */
    public AdFormat toAdFormat(AdKind adFormat) {
        switch (adFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.BANNER;
        }
    }
}
