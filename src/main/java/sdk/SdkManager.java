package sdk;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad network the SCAR adapter loads through (Google Mobile Ads), once per process.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private volatile boolean ready;

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * Starts the SDK; isReady turns true when it reports back.
     */
    public void init(Context ctx) {
        MobileAds.initialize(ctx, status -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }
}
