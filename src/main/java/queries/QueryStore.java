package queries;

import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.AdapterConfig;

import metadata.AdMetadata;

import signals.SignalCallback;

/**
 * Keeps the query info (the bidding signal) collected for each ad unit, and builds the loads'
 * requests. An ad unit without a collected signal cannot be loaded.
 */
public class QueryStore implements SignalCallback<QueryInfo> {
    private final AdapterConfig config;
    private final Map<String, QueryInfo> queries = new ConcurrentHashMap<>();

    public QueryStore(AdapterConfig config) {
        this.config = config;
    }

    @Override
    public void onSignalReady(String adUnitId, QueryInfo info) {
        queries.put(adUnitId, info);
    }

    public QueryInfo getQueryInfo(String adUnitId) {
        return adUnitId == null ? null : queries.get(adUnitId);
    }

    /**
     * The ad unit a placement loads from: its own, else the adapter's.
     */
    public String resolveAdUnit(AdMetadata metadata) {
        return TextUtils.isEmpty(metadata.getAdUnitId()) ? config.getAdUnitId() : metadata.getAdUnitId();
    }

    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
