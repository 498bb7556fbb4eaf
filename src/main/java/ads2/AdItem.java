package ads2;

import com.dortator.model.NativeUnit;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import ads3.NativeAdResult;

import app.ads.NativeAdHolder;

import mytarget.MyTargetNativeAdHolder;

import smaato.SmaatoNativeAdHolder;

/**
 * One loaded native ad and the unit it was loaded for. NativeAdController fills the slot of the
 * network that loaded it; the cells and AdsManager read the unit and that slot back.
 */
public class AdItem {
    private final NativeUnit unit;
    private List<NativeAd> adMobAds;
    private MyTargetNativeAdHolder myTargetAd;
    private NativeAdResult nativeResult;
    private SmaatoNativeAdHolder smaatoAd;
    private NativeAdHolder adHolder;
    private com.yandex.mobile.ads.nativeads.NativeAd yandexAd;
    private AdView bannerView;

    public AdItem(NativeUnit unit) {
        this.unit = unit;
    }

    /**
     * The unit this ad was loaded for.
     */
    public NativeUnit getNativeUnit() {
        return unit;
    }

    public NativeUnit getConfig() {
        return getNativeUnit();
    }

    public NativeUnit getInfo() {
        return getNativeUnit();
    }

    public NativeUnit getSettings() {
        return getNativeUnit();
    }

    /**
     * AdMob native ads, in load order.
     */
    public List<NativeAd> getAds() {
        return adMobAds;
    }

    public void setAdMobAds(List<NativeAd> ads) {
        this.adMobAds = ads;
    }

    public MyTargetNativeAdHolder getMyTargetAd() {
        return myTargetAd;
    }

    public void setMyTargetAd(MyTargetNativeAdHolder ad) {
        this.myTargetAd = ad;
    }

    /**
     * Mintegral campaigns with the handler that loaded them.
     */
    public NativeAdResult getNativeAdResult() {
        return nativeResult;
    }

    public void setNativeResult(NativeAdResult result) {
        this.nativeResult = result;
    }

    public SmaatoNativeAdHolder getSmaatoAd() {
        return smaatoAd;
    }

    public void setSmaatoAd(SmaatoNativeAdHolder ad) {
        this.smaatoAd = ad;
    }

    /**
     * The Liftoff native ad.
     */
    public NativeAdHolder getAdHolder() {
        return adHolder;
    }

    public void setAdHolder(NativeAdHolder holder) {
        this.adHolder = holder;
    }

    /**
     * The Yandex native ad.
     */
    public com.yandex.mobile.ads.nativeads.NativeAd getNativeAd() {
        return yandexAd;
    }

    public void setYandexAd(com.yandex.mobile.ads.nativeads.NativeAd ad) {
        this.yandexAd = ad;
    }

    /**
     * The adaptive banner view (AdMob AdView) of a banner unit.
     */
    public AdView getView() {
        return bannerView;
    }

    public AdView getAdView() {
        return getView();
    }

    public void setBannerView(AdView view) {
        this.bannerView = view;
    }
}
