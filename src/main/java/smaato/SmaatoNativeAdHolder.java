package smaato;

import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdRenderer;

/**
 * A loaded Smaato native ad with the renderer that binds it to a view.
 */
public class SmaatoNativeAdHolder {
    private final NativeAd nativeAd;
    private final NativeAdRenderer renderer;

    public SmaatoNativeAdHolder(NativeAd nativeAd, NativeAdRenderer renderer) {
        this.nativeAd = nativeAd;
        this.renderer = renderer;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeAdRenderer getRenderer() {
        return renderer;
    }
}
