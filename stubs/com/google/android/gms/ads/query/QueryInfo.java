/*
 * Stand-in for Google Mobile Ads' QueryInfo: the bidding signal generated for an ad format.
 */
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import standin.AdScreen;

public class QueryInfo {
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    /** The signal, a plain string naming the format and one request. */
    public String getQuery() {
        return query;
    }

    /** Generates the signal for the format; the callback hears on the main thread. */
    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        AdScreen.post(() -> {
            if (context == null || format == null) {
                callback.onFailure("No context or ad format for the signal");
            } else {
                callback.onSuccess(new QueryInfo(format.name().toLowerCase() + ":" + java.util.UUID.randomUUID()));
            }
        });
    }
}
