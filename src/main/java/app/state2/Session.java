package app.state2;

import app.storage.KeyValueStore;

/**
 * A session over a key-value store and its settings.
 */
public final class Session {
    public final KeyValueStore store;
    public final Settings settings;

    public Session(KeyValueStore store, Settings settings) {
        this.store = store;
        this.settings = settings;
    }
}
