package signals;

/**
 * Keeps the network's own signal object of an ad unit, so a later load can use it.
 */
public interface SignalCallback<T> {
    void onSignalReady(String adUnitId, T info);
}
