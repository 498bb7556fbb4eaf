package signals;

import com.unity3d.scar.adapter.common.a_2;

/**
 * Hands one signal result on: the signal object to the callback that keeps it, the signal string
 * or error to the listener, and then leaves the group, which counts the answers still due.
 */
public class SignalResultHandler<T> {
    private final a_2 group;
    private final SignalCallback<T> callback;
    private final SignalsListener listener;

    public SignalResultHandler(a_2 group, SignalCallback<T> callback, SignalsListener listener) {
        this.group = group;
        this.callback = callback;
        this.listener = listener;
    }

    public void onSuccess(String adUnitId, String signal, T info) {
        if (callback != null) {
            callback.onSignalReady(adUnitId, info);
        }
        listener.onSignalCollected(adUnitId, signal);
        group.leave();
    }

    public void onFailure(String error) {
        listener.onSignalFailed(error);
        group.leave();
    }
}
