package app.di;

import app.store.StateStore;
import app.view.ConfigStore;

/**
 * The root of the screen graph: what every other state is built on.
 */
public final class RootState {
    public final RootParams params;
    public final StateStore stateStore;
    public final ScopeState scope;
    public final ConfigStore configStore;

    public RootState(RootParams params, StateStore stateStore, ScopeState scope,
            ConfigStore configStore) {
        this.params = params;
        this.stateStore = stateStore;
        this.scope = scope;
        this.configStore = configStore;
    }
}
