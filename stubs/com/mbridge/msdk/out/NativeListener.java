/*
 * Stand-in for the Mintegral (MBridge) SDK's NativeListener: the native ad listeners.
 */
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {

    private NativeListener() {
    }

    /** Load, impression and click events of native ads. */
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);

        void onAdClick(Campaign campaign);
    }

    /** Events of the click's redirection and download (this stand-in opens nothing). */
    public interface NativeTrackingListener {
        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);
    }
}
