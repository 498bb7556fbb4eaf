package mytarget;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

/**
 * A loaded myTarget native ad with the banner (texts and images) it delivered.
 */
public class MyTargetNativeAdHolder {
    private final NativeAd nativeAd;
    private final NativePromoBanner banner;

    public MyTargetNativeAdHolder(NativeAd nativeAd, NativePromoBanner banner) {
        this.nativeAd = nativeAd;
        this.banner = banner;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativePromoBanner getBanner() {
        return banner;
    }
}
