/*
 * Loads one native or banner ad for a single placement from the ad network that the placement's
 * type selects, hands the loaded ad to an AdItemListener, and records load state on the placement
 * so that later refreshes can be throttled. refresh() is the entry point: it returns early while a
 * load is running or while a configured period window is still open, then dispatches to one loader
 * by placement type. Each loader sets loading, and its SDK callbacks clear it, stamp
 * lastRequestTime, wrap the ad in an AdItem for onAdLoaded and mark the placement as loaded (state
 * 1). Impression callbacks call onAdRemoved, and click callbacks schedule onAdDismissed after a
 * delay. onDisplayed and release move the placement to state 2 or 3, and release also frees the
 * Mintegral handlers.
 */
package ads2;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortator.model.NativeUnit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.my.target.common.models.IAdLoadingError;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.lifecycle.Lifecycling;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.NativeAdRequest;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.telegram.dortator.Ad.LiftoffAd.LiftoffManager;
import org.telegram.dortator.Ad.Mintegral.MintegralManager;
import org.telegram.dortator.Ad.SmaatoAd.SmaatoManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import app.ads.NativeAdHolder;
import ads5.YandexAdsManager;
import ads3.NativeAdResult;
import mytarget.MyTargetNativeAdHolder;
import smaato.SmaatoNativeAdHolder;

public class NativeAdController {
    /**
     * Mediation network that served the latest AdMob ad, inferred in onAdMobLoaded from the
     * adapter class name; it decides whether AdMob dismissal follows onAdOpened or onAdClicked,
     * and it tags analytics events.
     */
    private enum AdNetwork {
        AdMob,
        MyTarget,
        Facebook,
    }

    /**
     * Set when a network request starts and cleared by that request's load or failure callback;
     * refresh() does nothing while it is set. Loaders that return early on missing SDK setup never
     * set it, so a later refresh can retry.
     */
    private boolean loading;
    /**
     * Millisecond time of the last load completion or failure, not of the request start; refresh()
     * adds getRequestRequestPeriod to it. It starts at 0, so the first request-period check
     * passes.
     */
    private long lastRequestTime;
    /**
     * Placement configuration, also used as the mutable store for load state and load time that
     * refresh() reads back.
     */
    private NativeUnit placement;
    /**
     * May be null; every callback checks it before use, and the dismiss helpers run only when they
     * were scheduled under a non-null check.
     */
    private AdItemListener listener;
    /**
     * Created lazily on the UI thread by requestYandexAd and reused for every later Yandex
     * request, keeping the load listener that was attached at creation.
     */
    private NativeAdLoader yandexLoader;
    /**
     * Created on the first non-bidding Mintegral load and reused afterwards, so the ad and
     * tracking listeners from that first call stay attached; released in release().
     */
    private MBNativeHandler nativeHandler;
    /**
     * Bidding counterpart of nativeHandler, created on the first bidding load and released through
     * bidRelease() in release().
     */
    private MBBidNativeHandler bidNativeHandler;

    /**
     * Only stores its arguments; nothing is requested until refresh() is called.
     */
    public NativeAdController(final NativeUnit placement, AdItemListener adItemListener) {
        this.placement = placement;
        listener = adItemListener;
    }


    /**
     * Returns without touching loading when the Liftoff SDK is not initialized or has no launch
     * activity, so the next refresh tries again.
     */
    private void loadLiftoffAd() {
        if (!LiftoffManager.initialized || LiftoffManager.getLaunchActivity() == null) {
            return;
        }
        loading = true;
        com.vungle.ads.NativeAd ad = new com.vungle.ads.NativeAd(LiftoffManager.getLaunchActivity(), placement.getPlacementId());
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {
            }

            // An impression is logged with the placement id, then reported through onAdRemoved.
            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                Bundle bundle = new Bundle();
                bundle.putString("placement_id", placement.getPlacementId());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffNativeAdImpression", bundle);

                if (listener == null) {
                    return;
                }
                listener.onAdRemoved(placement);
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                // The no-argument Handler posts on the calling thread's Looper; after 2000 ms the
                // click is reported as a dismissal with true.
                if (listener != null) {
                    (new Handler()).postDelayed(
                            this::dismissAfterClick,
                            2000L
                    );
                }

                Bundle bundle = new Bundle();
                bundle.putString("placement_id", placement.getPlacementId());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffNativeAdClicked", bundle);
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            }

            // Marks the placement as loaded. With a show period configured (above -1),
            // updateLoadState also notifies the listener through updateConfigAd; otherwise state
            // and time are written directly, without that notification.
            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                loading = false;
                noAdYet = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem item = new AdItem(placement);
                    item.setAdHolder(new NativeAdHolder(ad));
                    listener.onAdLoaded(NativeAdController.this, item);
                }

                if (placement.getRequestShowPeriod() > -1L) {
                    updateLoadState(1);
                }
                else {
                    placement.setLoadState(1);
                    // getCurrentTime is multiplied by 1000 so that load times are in the same
                    // millisecond unit as the currentTime that refresh() compares them against.
                    placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
                }
            }

            // A failure only stamps lastRequestTime; placement state and noAdYet stay as they
            // were, so only the request-period window can delay the next attempt.
            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            }

            // Only scheduled when listener was non-null; true marks a dismissal caused by a click.
            private void dismissAfterClick() {
                listener.onAdDismissed(placement, true);
            }
        });
        ad.load(null);
    }

    /**
     * When bidding, this works in two phases. If no token is held yet, BidManager fetches one, and
     * onSuccessed stores it and calls this method again, which now takes the else branch and loads
     * with the token. A failed bid just clears loading. Once bidToken is set, later bidding loads
     * skip the bid phase and reuse the token.
     */
    private void loadMintegralAd() {
        if (!MintegralManager.initialized || MintegralManager.getLaunchActivity() == null) {
            return;
        }
        loading = true;
        // loading is set before the bid; either bid callback clears it, and the recursive call on
        // success sets it again for the real load.
        if (placement.isBidding() && TextUtils.isEmpty(bidToken)) {
            BidManager bidManager = new BidManager(placement.getPlacementId(), placement.getAdUnits());
            bidManager.setBidListener(new BidListennning() {
                public void onFailed(String message) {
                    loading = false;
                }

                public void onSuccessed(BidResponsed bidResponsed) {
                    loading = false;
                    bidToken = bidResponsed.getBidToken();
                    loadMintegralAd();
                }
            });
            bidManager.bid();
        }
        else {
            // One listener serves both handler kinds, but it is attached only when a handler is
            // first created, so later calls build instances that are never registered.
            NativeListener.NativeAdListener adListener = new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaignList, int i) {
                    loading = false;
                    lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                    // A null or empty campaign list counts as no fill. Only the campaign_size 0
                    // event is logged, and placement state and noAdYet are left unchanged, though
                    // lastRequestTime is already stamped.
                    if (campaignList != null && campaignList.size() > 0) {
                        noAdYet = false;
                        if (listener != null) {
                            NativeAdResult result;

                            // Pairs the campaigns with whichever handler matches
                            // placement.isBidding(), the same choice used to create and load the
                            // handler below.
                            if (placement.isBidding()) {
                                result = new NativeAdResult(bidNativeHandler, campaignList);
                            }
                            else {
                                result = new NativeAdResult(nativeHandler, campaignList);
                            }

                            AdItem item = new AdItem(placement);
                            item.setNativeResult(result);
                            listener.onAdLoaded(NativeAdController.this, item);
                        }

                        if (placement.getRequestShowPeriod() > -1L) {
                            updateLoadState(1);
                        }
                        else {
                            placement.setLoadState(1);
                            placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", placement.getAdUnits());
                        bundle.putString("placement_id", placement.getPlacementId());
                        bundle.putString("campaign_size", String.valueOf(campaignList.size()));

                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdLoaded", bundle);

                        // The bundle is reused across iterations. With two campaigns, the video
                        // event for the second campaign still carries the ad_choice_size written
                        // for the first, because the put happens after the video event.
                        for (Campaign campaign : campaignList) {
                            if (campaign.getVideoLength() > 0) {
                                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeVideoAdLoaded", bundle);
                            }

                            // ad_choice_size is the larger of the AdChoices width and height, e.g.
                            // 20 for a 20 by 15 icon.
                            bundle.putString("ad_choice_size", String.valueOf(Math.max(campaign.getAdchoiceSizeWidth(), campaign.getAdchoiceSizeHeight())));

                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdChoiceSize", bundle);
                        }
                    }
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", placement.getAdUnits());
                        bundle.putString("placement_id", placement.getPlacementId());
                        bundle.putString("campaign_size", "0");

                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdLoaded", bundle);
                    }
                }

                @Override
                public void onAdLoadError(String errorMsg) {
                    loading = false;
                    lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                }

                @Override
                public void onAdFramesLoaded(List<Frame> frameList) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", placement.getAdUnits());
                    bundle.putString("placement_id", placement.getPlacementId());

                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdFramesLoaded", bundle);
                }

                // Impression logging reports the placement through onAdRemoved, like the
                // impression callbacks of the other networks.
                @Override
                public void onLoggingImpression(int i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", placement.getAdUnits());
                    bundle.putString("placement_id", placement.getPlacementId());

                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdImpression", bundle);

                    if (listener != null) {
                        listener.onAdRemoved(placement);
                    }
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    // Dismissal follows the click by 2000 ms, as with Liftoff.
                    if (listener != null) {
                        (new Handler()).postDelayed(
                                this::dismissAfterClick,
                                2000L
                        );
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", placement.getAdUnits());
                    bundle.putString("placement_id", placement.getPlacementId());

                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdClicked", bundle);
                }

                private void dismissAfterClick() {
                    listener.onAdDismissed(placement, true);
                }
            };

            // Every tracking callback is a no-op, and returning false from
            // onInterceptDefaultLoadingDialog leaves the SDK's default loading dialog in place.
            NativeListener.NativeTrackingListener trackingListener = new NativeListener.NativeTrackingListener() {
                @Override
                public void onDismissLoading(Campaign campaign) {
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                }

                @Override
                public void onDownloadProgress(int i) {
                }

                @Override
                public void onDownloadStart(Campaign campaign) {
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String str) {
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String str) {
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                }

                @Override
                public void onStartRedirection(Campaign campaign, String str) {
                }
            };

            // Handler properties come from the placement id and ad units; they are read only when
            // the handler is first built.
            if (placement.isBidding()) {
                if (bidNativeHandler == null) {
                    Map<String, Object> nativeProperties = MBBidNativeHandler.getNativeProperties(placement.getPlacementId(), placement.getAdUnits());
                    bidNativeHandler = new MBBidNativeHandler(nativeProperties, MintegralManager.getLaunchActivity());
                    bidNativeHandler.setAdListener(adListener);
                    bidNativeHandler.setTrackingListener(trackingListener);
                }

                // The load is posted to the UI thread. loadMintegralBid reads bidToken when the
                // task runs, not when it is posted.
                AndroidUtilities.runOnUIThread(() -> loadMintegralBid());
            }
            else {
                if (nativeHandler == null) {
                    Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(placement.getPlacementId(), placement.getAdUnits());
                    nativeHandler = new MBNativeHandler(nativeProperties, MintegralManager.getLaunchActivity());
                    nativeHandler.setAdListener(adListener);
                    nativeHandler.setTrackingListener(trackingListener);
                }

                AndroidUtilities.runOnUIThread(() -> loadMintegralNative());
            }
        }
    }

    /**
     * getAdUnits must hold a decimal integer slot id, because Integer.parseInt throws otherwise.
     * There is no SDK readiness check here, unlike the other networks.
     */
    private void loadMyTargetAd() {
        loading = true;

        NativeAd nativeAd = new NativeAd(Integer.parseInt(placement.getAdUnits()), ApplicationLoader.applicationContext);
        nativeAd.setListener(new NativeAd.NativeAdListener() {
            @Override
            public void onLoad(@NonNull NativePromoBanner promoBanner, @NonNull NativeAd _ad) {
                loading = false;
                noAdYet = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem item = new AdItem(placement);
                    item.setMyTargetAd(new MyTargetNativeAdHolder(_ad, promoBanner));
                    listener.onAdLoaded(NativeAdController.this, item);
                }

                if (placement.getRequestShowPeriod() > -1L) {
                    updateLoadState(1);
                }
                else {
                    placement.setLoadState(1);
                    placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
                }
            }

            @Override
            public void onNoAd(@NonNull IAdLoadingError adLoadingError, @NonNull NativeAd _ad) {
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onShow(@NonNull NativeAd _ad) {
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", placement.getAdUnits());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetNativeAdShow", bundle);
            }

            @Override
            public void onVideoPlay(@NonNull NativeAd _ad) {
            }

            @Override
            public void onVideoPause(@NonNull NativeAd _ad) {
            }

            @Override
            public void onVideoComplete(@NonNull NativeAd _ad) {
            }

            // Dismissal for myTarget clicks waits 10000 ms, whereas the other networks wait 2000
            // ms.
            @Override
            public void onClick(@NonNull NativeAd _ad) {
                if (listener != null) {
                    (new Handler()).postDelayed(
                            this::dismissAfterClick,
                            10000L
                    );
                }

                Bundle bundle = new Bundle();
                bundle.putString("unit_id", placement.getAdUnits());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetNativeAdClick", bundle);
            }

            private void dismissAfterClick() {
                listener.onAdDismissed(placement, true);
            }
        });

        nativeAd.load();
    }

    /**
     * The options depend on type. FullScreenNative gets custom video controls and AdChoices at
     * bottom right, CallNative gets custom controls with AdChoices at top right, and other types,
     * such as DialogNative, get AdChoices at top left with no video options.
     */
    private void loadAdMobAd() {
        loading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        NativeAdOptions options;
        if (placement.getType() == AdsManager.AdType.FullScreenNative.ordinal() || placement.getType() == AdsManager.AdType.CallNative.ordinal()) {
            VideoOptions videoOptions = new VideoOptions.Builder().setCustomControlsRequested(true).build();
            NativeAdOptions.Builder b = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
            b.setAdChoicesPlacement(placement.getType() == AdsManager.AdType.FullScreenNative.ordinal() ? NativeAdOptions.ADCHOICES_BOTTOM_RIGHT : NativeAdOptions.ADCHOICES_TOP_RIGHT);
            options = b.build();
        }
        else {
            NativeAdOptions.Builder b = new NativeAdOptions.Builder();
            b.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT);
            options = b.build();
        }

        // One list per request, and each delivered ad is appended to it. With getMaxLoad 3, the
        // listener can receive onAdLoaded three times, with lists of size 1, 2 and 3.
        List<com.google.android.gms.ads.nativead.NativeAd> ads = new ArrayList<>();
        AdLoader.Builder builder = new AdLoader.Builder(ApplicationLoader.applicationContext, placement.getAdUnits());
        builder.forNativeAd(ad -> onAdMobLoaded(ads, ad));
        builder.withNativeAdOptions(options).build();
        // The built loader is kept in adMobLoader so that isLoading() can ask whether the SDK is
        // still delivering ads.
        adMobLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // For ads served by AdMob or Facebook, dismissal is keyed to onAdOpened; for any
                // other network it is keyed to onAdClicked below, so one path schedules per
                // interaction. currentNetwork keeps its value from earlier loads and starts as
                // AdMob.
                if (listener != null && (currentNetwork == AdNetwork.AdMob || currentNetwork == AdNetwork.Facebook)) {
                    (new Handler()).postDelayed(
                            this::dismissAfterOpen,
                            2000L
                    );
                }

                Bundle bundle = new Bundle();
                bundle.putString("unit_id", placement.getAdUnits());
                bundle.putString("mediation", currentNetwork.name());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdOpened", bundle);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // This is the complement of the onAdOpened condition, so for a myTarget-mediated
                // ad the click, not the open, triggers dismissal.
                if (listener != null && (currentNetwork != AdNetwork.AdMob && currentNetwork != AdNetwork.Facebook)) {
                    (new Handler()).postDelayed(
                            this::dismissAfterClick,
                            2000L
                    );
                }

                Bundle bundle = new Bundle();
                bundle.putString("unit_id", placement.getAdUnits());
                bundle.putString("mediation", currentNetwork.name());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdClicked", bundle);
            }

            // Logs with the mediation name, then reports the placement as shown through
            // onAdRemoved.
            @Override
            public void onAdImpression() {
                super.onAdImpression();

                Bundle bundle = new Bundle();
                bundle.putString("unit_id", placement.getAdUnits());
                bundle.putString("mediation", currentNetwork.name());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdImpression", bundle);

                if (listener == null) {
                    return;
                }
                listener.onAdRemoved(placement);
            }

            // Clears only the request bookkeeping; placement state is set per delivered ad in
            // onAdMobLoaded.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            private void dismissAfterClick() {
                listener.onAdDismissed(placement, true);
            }

            private void dismissAfterOpen() {
                listener.onAdDismissed(placement, true);
            }
        }).build();
        // A getMaxLoad of 0 requests a single ad, while a positive value asks loadAds for that
        // many in one request.
        if (placement.getMaxLoad() == 0) {
            adMobLoader.loadAd(adRequest);
        }
        else {
            adMobLoader.loadAds(adRequest, placement.getMaxLoad());
        }
    }

    /**
     * Returns without setting loading if the Smaato SDK is not initialised, there is no launch
     * activity or no ad space id is configured.
     */
    private void loadSmaatoAd() {
        if (!SmaatoSdk.isSmaatoSdkInitialised() || SmaatoManager.getLaunchActivity() == null || TextUtils.isEmpty(placement.getAdUnits())) {
            return;
        }
        loading =  true;
        // Only adSpaceId carries data, the placement's ad units, which the guard above ensured are
        // non-empty; the other overrides return false or null.
        NativeAdRequest nativeAdRequest = new NativeAdRequest() {
            @Override
            public boolean shouldReturnUrlsForImageAssets() {
                return false;
            }

            @Nullable
            @Override
            public String mediationNetworkSdkVersion() {
                return null;
            }

            @Nullable
            @Override
            public String mediationNetworkName() {
                return null;
            }

            @Nullable
            @Override
            public String mediationAdapterVersion() {
                return null;
            }

            @Nullable
            @Override
            public String uniqueUBId() {
                return null;
            }

            @Override
            public boolean shouldFetchPrivacy() {
                return false;
            }

            @NonNull
            @Override
            public String adSpaceId() {
                return placement.getAdUnits();
            }
        };

        // The request is made on the UI thread through requestSmaatoAd.
        AndroidUtilities.runOnUIThread(() -> requestSmaatoAd(nativeAdRequest));
    }

    /**
     * Skips silently when the Yandex SDK is not initialized; the loader itself is created and used
     * on the UI thread.
     */
    private void loadYandexAd() {
        if (!YandexAdsManager.initialized) {
            return;
        }
        loading =  true;

        AndroidUtilities.runOnUIThread(() -> requestYandexAd());
    }

    /**
     * Does nothing when listener is null. Otherwise it writes the state and the current time in
     * milliseconds, then passes the placement to updateConfigAd. States used here are 1 for
     * loaded, 2 after onDisplayed and 3 after release.
     */
    private void updateLoadState(int newLoadState) {
        if (listener == null) {
            return;
        }
        placement.setLoadState(newLoadState);
        placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
        listener.updateConfigAd(placement);
    }

    /**
     * Runs on the UI thread after bidNativeHandler was created in loadMintegralAd, and uses the
     * token from the successful bid.
     */
    private void loadMintegralBid() {
        bidNativeHandler.bidLoad(bidToken);
    }

    /**
     * Runs on the UI thread after nativeHandler was created in loadMintegralAd.
     */
    private void loadMintegralNative() {
        nativeHandler.load();
    }

    /**
     * Null until the first successful bid, then kept for all later bidding loads of this
     * controller.
     */
    private String bidToken;
    private AdNetwork currentNetwork = AdNetwork.AdMob;
    /**
     * Called for every native ad the AdLoader delivers. The adapter class name is lowercased and
     * matched by substring against admob, mytarget and facebook in that order, and with no match
     * currentNetwork keeps its previous value.
     */
    private void onAdMobLoaded(List<com.google.android.gms.ads.nativead.NativeAd> ads, com.google.android.gms.ads.nativead.NativeAd ad) {
        ads.add(ad);

        try {
            if (!TextUtils.isEmpty(ad.getResponseInfo().getMediationAdapterClassName())) {
                if (ad.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("admob")) {
                    currentNetwork = AdNetwork.AdMob;
                }
                else if (ad.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("mytarget")) {
                    currentNetwork = AdNetwork.MyTarget;
                }
                else if (ad.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("facebook")) {
                    currentNetwork = AdNetwork.Facebook;
                }
            }
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The listener gets the whole accumulated list each time, not just the new ad.
        if (listener != null) {
            AdItem item = new AdItem(placement);
            item.setAdMobAds(ads);
            listener.onAdLoaded(NativeAdController.this, item);
        }

        if (placement.getRequestShowPeriod() > -1L) {
            updateLoadState(1);
        }
        else {
            placement.setLoadState(1);
            placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
        }

        // loading is cleared here as well as in AdListener.onAdLoaded, so delivery of the first ad
        // already ends the loading flag.
        loading = false;
        noAdYet = false;

        // Logged only in multi-load mode, once per delivered ad, with the running count, for
        // example 1, 2, then 3.
        if (placement.getMaxLoad() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", placement.getAdUnits());
            bundle.putString("mediation", currentNetwork.name());
            bundle.putString("count", "" + ads.size());

            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdLoaded", bundle);
        }
    }

    /**
     * Loads against the launch activity's lifecycle; the listener mirrors the other networks, and
     * onTtlExpired leaves the placement in its loaded state.
     */
    private void requestSmaatoAd(NativeAdRequest nativeAdRequest) {
        com.smaato.sdk.nativead.NativeAd.Listener adListener = new com.smaato.sdk.nativead.NativeAd.Listener() {
            @Override
            public void onAdLoaded(@NonNull com.smaato.sdk.nativead.NativeAd ad, @NonNull NativeAdRenderer renderer) {
                loading = false;
                noAdYet = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem item = new AdItem(placement);
                    item.setSmaatoAd(new SmaatoNativeAdHolder(ad, renderer));
                    listener.onAdLoaded(NativeAdController.this, item);
                }

                if (placement.getRequestShowPeriod() > -1L) {
                    updateLoadState(1);
                }
                else {
                    placement.setLoadState(1);
                    placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
                }
            }

            @Override
            public void onAdClicked(@NonNull com.smaato.sdk.nativead.NativeAd ad) {
                if (listener != null) {
                    (new Handler()).postDelayed(
                            this::dismissAfterClick,
                            2000L
                    );
                }

                Bundle bundle = new Bundle();
                bundle.putString("unit_id", placement.getAdUnits());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoNativeAdClicked", bundle);
            }

            // Failure only stamps lastRequestTime, the same as for the other networks.
            @Override
            public void onAdFailedToLoad(@NonNull com.smaato.sdk.nativead.NativeAd ad, @NonNull NativeAdError error) {
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onTtlExpired(@NonNull com.smaato.sdk.nativead.NativeAd ad) {

            }

            // Impression is logged by unit id and then reported through onAdRemoved.
            @Override
            public void onAdImpressed(@NonNull com.smaato.sdk.nativead.NativeAd ad) {
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", placement.getAdUnits());

                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoNativeAdImpression", bundle);

                if (listener == null) {
                    return;
                }

                listener.onAdRemoved(placement);
            }

            private void dismissAfterClick() {
                listener.onAdDismissed(placement, true);
            }
        };

        com.smaato.sdk.nativead.NativeAd.loadAd(Lifecycling.of(SmaatoManager.getLaunchActivity()), nativeAdRequest, adListener);
    }

    /**
     * The loader and its load listener are created once; each call issues a fresh request using
     * the placement's ad units as the Yandex ad unit id.
     */
    private void requestYandexAd() {
        if (yandexLoader == null) {
            yandexLoader = new NativeAdLoader(ApplicationLoader.applicationContext);
            yandexLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull com.yandex.mobile.ads.nativeads.NativeAd ad) {
                    loading = false;
                    noAdYet = false;
                    lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                    // The event listener is attached before the ad is handed to the app, so clicks
                    // and impressions on the shown ad are reported.
                    ad.setNativeAdEventListener(new NativeAdEventListener() {
                        @Override
                        public void onAdClicked() {
                            if (listener != null) {
                                (new Handler()).postDelayed(
                                        this::dismissAfterClick,
                                        2000L
                                );
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", placement.getAdUnits());

                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexNativeAdClicked", bundle);
                        }

                        @Override
                        public void onLeftApplication() {

                        }

                        @Override
                        public void onReturnedToApplication() {

                        }

                        @Override
                        public void onImpression(@Nullable ImpressionData impressionData) {
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", placement.getAdUnits());

                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexNativeAdImpression", bundle);

                            if (listener == null) {
                                return;
                            }

                            listener.onAdRemoved(placement);
                        }

                        private void dismissAfterClick() {
                            listener.onAdDismissed(placement, true);
                        }
                    });

                    // Yandex ads go into the AdItem as they are, with no holder wrapper.
                    if (listener != null) {
                        AdItem item = new AdItem(placement);
                        item.setYandexAd(ad);
                        listener.onAdLoaded(NativeAdController.this, item);
                    }

                    if (placement.getRequestShowPeriod() > -1L) {
                        updateLoadState(1);
                    }
                    else {
                        placement.setLoadState(1);
                        placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    loading = false;
                    lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                }
            });
        }

        if (yandexLoader != null) {
            yandexLoader.loadAd(new NativeAdRequestConfiguration.Builder(placement.getAdUnits()).build());
        }
    }

    /**
     * Uses false, unlike the click-driven dismissals, to tell the listener that the app-close path
     * caused it.
     */
    private void dismissAfterAppClose() {
        listener.onAdDismissed(placement, false);
    }

    /**
     * For ChatAdaptive, it returns without loading when AdsManager already holds an enabled AdView
     * for this placement id; loading is not set in that case.
     */
    private void loadAdaptiveBanner() {
        if (placement.getType() == AdsManager.AdType.ChatAdaptive.ordinal()) {
            AdItem adItem = AdsManager.getInstance().getChatAd(placement.getId());
            if (adItem != null && adItem.getAdView() != null && adItem.getAdView().isEnabled()) {
                return;
            }
        }

        loading = true;
        BannerAd bannerAd = new BannerAd(placement);
        bannerAd.load(new BannerAd.BannerAdListener() {
            @Override
            public void onAdLoaded(AdView adView) {
                loading = false;
                noAdYet = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem item = new AdItem(placement);
                    item.setBannerView(adView);
                    listener.onAdLoaded(NativeAdController.this, item);
                }

                if (placement.getRequestShowPeriod() > -1L) {
                    updateLoadState(1);
                }
                else {
                    placement.setLoadState(1);
                    placement.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime()*1000L);
                }
            }

            @Override
            public void onAdOpened() {
            }

            // Banner clicks dismiss after 2000 ms; onAdOpened triggers nothing for banners.
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    (new Handler()).postDelayed(
                            this::dismissAfterClick,
                            2000L
                    );
                }
            }

            @Override
            public void onAdImpression() {
                if (listener == null) {
                    return;
                }

                listener.onAdRemoved(placement);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            private void dismissAfterClick() {
                listener.onAdDismissed(placement, true);
            }
        });
    }

    /**
     * The AdLoader from the latest loadAdMobAd call, replaced on each call; it stays null until
     * AdMob is first used.
     */
    private AdLoader adMobLoader = null;
    /**
     * Cleared by the first successful load; only the show-period check in refresh() consults it,
     * so before any fill that window never blocks a request.
     */
    private boolean noAdYet = true;

    /**
     * Moves the placement to state 2 only when a click period is configured; refresh() then holds
     * off until that period has passed.
     */
    public void onDisplayed() {
        if (placement.getRequestClickPeriod() > -1L) {
            updateLoadState(2);
        }
    }

    /**
     * With a close period configured, it moves to state 3, unless the placement is already in
     * state 2, in which case the click window stays in force. The Mintegral handlers are then
     * released, but they stay referenced.
     */
    public void release() {
        // 광고가 노출되였다가 종료된 경우이다.
        if (placement.getRequestClosePeriod() > -1L && placement.getLoadState() != 2) {
            updateLoadState(3);
        }

        if (nativeHandler != null) {
            nativeHandler.release();
        }

        if (bidNativeHandler != null) {
            bidNativeHandler.bidRelease();
        }
    }

    /**
     * Schedules dismissAfterAppClose after 2000 ms only for placements set to close with the app
     * and only with a listener present.
     */
    public void scheduleAppCloseDismissal() {
        if (listener == null || !placement.isCloseAfterCloseApp()) {
            return;
        }

        (new Handler()).postDelayed(
                this::dismissAfterAppClose,
                2000L
        );
    }

    /**
     * Guards are checked in order, and any open window returns early. For example, in state 2 with
     * a click period of 60000, a load time of 1000000 and now at 1030000, 1060000 > 1030000 skips
     * the load; at 1070000 the check passes and the state 3, state 1 and request-period guards
     * follow.
     */
    public void refresh() {
        if (isLoading()) {
            return;
        }

        // Milliseconds, in the same unit as the stored load times and lastRequestTime.
        long currentTime = ConnectionsManager.getInstance(0).getCurrentTime() * 1000L;

        // 클릭된 광고가 일정시간을 넘지 않았을때
        if (placement.getLoadState() == 2 && placement.getRequestClickPeriod() > -1L && placement.getLoadTime()+placement.getRequestClickPeriod() > currentTime) {
            return;
        }

        // 광고가 노출되였다가 종료된 경우이다.
        if (placement.getLoadState() == 3 && placement.getRequestClosePeriod() > -1L && placement.getLoadTime()+placement.getRequestClosePeriod() > currentTime) {
            return;
        }

        // 광고가 load된적이 있지만 일정시간 지나지 않았을때는 재호출하지 않는다.
        if (!noAdYet && placement.getLoadState() == 1 && placement.getRequestShowPeriod() > -1L && placement.getLoadTime() + placement.getRequestShowPeriod() > currentTime) {
            return;
        }

        // 마지막 요청 후 일정시간이 지나지 않았으면 다시 로드하지 않는다.
        if (placement.getRequestRequestPeriod() > -1L && lastRequestTime + placement.getRequestRequestPeriod() > currentTime) {
            return;
        }

        // DialogNative and CallNative go to AdMob; types not matched by any branch below load
        // nothing.
        if (placement.getType() == AdsManager.AdType.DialogNative.ordinal() || placement.getType() == AdsManager.AdType.CallNative.ordinal()) {
            loadAdMobAd();
        }
        else if (placement.getType() == AdsManager.AdType.MyTargetNative.ordinal()) {
            loadMyTargetAd();
        }
        else if (placement.getType() == AdsManager.AdType.FullScreenNative.ordinal()) {
            // FullScreenNative loads through AdMob only when this P0(0) call returns true.
            if (MessagesController.getInstance(UserConfig.selectedAccount).getStoriesController().P0(0)) {
                loadAdMobAd();
            }
        }
        else if (placement.getType() == AdsManager.AdType.MintegralNative.ordinal()) {
            loadMintegralAd();
        }
        else if (placement.getType() == AdsManager.AdType.SmaatoNative.ordinal()) {
            loadSmaatoAd();
        }
        else if (placement.getType() == AdsManager.AdType.LiftoffNative.ordinal()) {
            loadLiftoffAd();
        }
        else if (placement.getType() == AdsManager.AdType.YandexNative.ordinal()) {
            loadYandexAd();
        }
        else if (placement.getType() == AdsManager.AdType.DialogAdaptive.ordinal() || placement.getType() == AdsManager.AdType.ChatAdaptive.ordinal()) {
            loadAdaptiveBanner();
        }
    }

    public NativeUnit getPlacement() {
        return placement;
    }

    /**
     * For DialogNative and FullScreenNative, the answer is false until an AdLoader exists, then
     * true if either the SDK loader or the flag reports loading. Other types, CallNative included,
     * rely on the flag alone.
     */
    public boolean isLoading() {
        if (placement.getType() == AdsManager.AdType.DialogNative.ordinal() || placement.getType() == AdsManager.AdType.FullScreenNative.ordinal()) {
            return adMobLoader == null ? false : adMobLoader.isLoading() || loading;
        }
        else {
            return loading;
        }
    }
}
