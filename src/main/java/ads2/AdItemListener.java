/*
 * Callbacks that report native ad config updates, loads, removals and dismissals, passing the
 * NativeUnit or the loaded AdItem.
 */
package ads2;

import com.dortator.model.NativeUnit;

public interface AdItemListener {
    void updateConfigAd(NativeUnit newModel);
    void onAdLoaded(NativeAdController controller, AdItem item);
    void onAdRemoved(NativeUnit ad);
    void onAdDismissed(NativeUnit adModel, boolean dismiss);
}
