package app.di;

/**
 * The scope a screen graph lives in, with its configuration.
 */
public final class ScopeState {
    public final ConfigState config;

    public ScopeState(ConfigState config) {
        this.config = config;
    }
}
