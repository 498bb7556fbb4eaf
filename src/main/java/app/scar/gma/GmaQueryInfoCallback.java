package app.scar.gma;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalResultHandler;

/**
 * Receives the Google Mobile Ads query info of one ad unit: its query string is the signal.
 */
public class GmaQueryInfoCallback extends QueryInfoGenerationCallback {
    private final String adUnitId;
    private final SignalResultHandler<QueryInfo> resultHandler;

    public GmaQueryInfoCallback(String adUnitId, SignalResultHandler<QueryInfo> resultHandler) {
        this.adUnitId = adUnitId;
        this.resultHandler = resultHandler;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        resultHandler.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }

    @Override
    public void onFailure(String errorMessage) {
        resultHandler.onFailure(errorMessage);
    }
}
