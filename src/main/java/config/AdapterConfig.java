package config;

/**
 * Settings of one SCAR adapter: the ad unit its loads use when the server names none.
 */
public class AdapterConfig {
    private final String adUnitId;

    public AdapterConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
