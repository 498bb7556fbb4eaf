package signals;

/**
 * Receives the outcome of each signal request: the signal string for an ad unit, or an error.
 */
public interface SignalsListener {
    void onSignalCollected(String adUnitId, String signal);

    void onSignalFailed(String error);
}
