package metadata;

/**
 * What the ad server picked for one SCAR placement: the key the loaded ad is kept under and the
 * ad unit to load it from (null for the adapter's own unit).
 */
public class AdMetadata {
    private final String key;
    private final String adUnitId;

    public AdMetadata(String key, String adUnitId) {
        this.key = key;
        this.adUnitId = adUnitId;
    }

    public String getKey() {
        return key;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
