package signals;

import android.content.Context;

import adformat.AdKind;

import com.unity3d.scar.adapter.common.a_2;

/**
 * Collects the bidding signals a SCAR ad load needs, one per ad unit; each network supplies how
 * a single signal is made.
 */
public abstract class SignalCollectorBase {

    public abstract void collectSignal(Context context, AdKind format, a_2 group, SignalsListener listener);

    public abstract void collectPlacementSignal(Context context, String adUnitId, AdKind format, a_2 group, SignalsListener listener);

    /**
     * Collects one signal per ad unit id, then runs onDone once every request has answered.
     */
    public void collectSignals(Context context, String[] adUnitIds, AdKind format, SignalsListener listener, Runnable onDone) {
        a_2 group = new a_2();
        for (String adUnitId : adUnitIds) {
            group.enter();
            collectPlacementSignal(context, adUnitId, format, group, listener);
        }
        group.notify(onDone);
    }

    /**
     * Reports a signal that cannot be made and counts it as answered.
     */
    protected void handleError(String message, a_2 group, SignalsListener listener) {
        listener.onSignalFailed(message);
        group.leave();
    }
}
