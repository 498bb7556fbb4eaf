/*
 * Dagger factory that builds a Session from a KeyValueStore and Settings. get pulls a value from
 * each provider on every call and hands both to newInstance, which constructs a new Session each
 * time, so every call yields a distinct Session. create and newInstance offer the same
 * construction as static calls.
 */
package app.state2;

import app.storage.KeyValueStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentFactory implements Factory<Session> {

    private final Provider<KeyValueStore> storeProvider;
    private final Provider<Settings> settingsProvider;

    public ComponentFactory(
            Provider<KeyValueStore> storeProvider,
            Provider<Settings> settingsProvider
    ) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ComponentFactory create(
            Provider<KeyValueStore> storeProvider,
            Provider<Settings> settingsProvider
    ) {
        return new ComponentFactory(
            storeProvider,
            settingsProvider
        );
    }

    public static Session newInstance(
            KeyValueStore store,
            Settings settings
    ) {
        return new Session(
            store,
            settings
        );
    }

    @Override
    public Session get() {
        return newInstance(
            storeProvider.get(),
            settingsProvider.get()
        );
    }
}
