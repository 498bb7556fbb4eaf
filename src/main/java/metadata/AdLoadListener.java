package metadata;

/**
 * Told when a SCAR ad has loaded, so the adapter can keep it under its key.
 */
public interface AdLoadListener {
    void onAdLoaded();
}
