/*
 * Bundles every dependency a screen is built from as final fields set once in the constructor,
 * with the RootState first. Only the view cache is held as a Provider, so it is fetched each time
 * it is asked for rather than when this state is built; every other member is a direct reference.
 */
package app.di;

import com.yandex.div.core.j_2;
import app.dispatch.Dispatcher;
import app.dispatch.Resolver;
import app.source.LayoutSource;
import app.state2.Settings;
import app.storage.KeyValueStore;
import app.tasks.TaskQueue;
import app.view.Renderer;
import app.view.ScreenSource;
import app.view.ViewCache;
import javax.inject.Provider;

/**
 * Everything a screen is built from; the view cache stays a source asked when needed.
 */
public final class ScreenState {
    public final RootState rootState;
    public final ScreenSource screenSource;
    /**
     * Resolve this with get() where the cache is used, not at construction, because the Provider
     * is what lets that lookup wait.
     */
    public final Provider<ViewCache> viewCache;
    public final KeyValueStore keyValueStore;
    public final Settings settings;
    public final ConfigState configState;
    public final HelperState helperState;
    public final Resolver resolver;
    public final Dispatcher dispatcher;
    public final j_2 divBinder;
    public final Renderer renderer;
    public final TaskQueue taskQueue;
    public final LayoutSource layoutSource;

    /**
     * Arguments are stored as given with no null checks, so a null passed here shows up only where
     * that field is later used.
     */
    public ScreenState(RootState rootState, ScreenSource screenSource, Provider<ViewCache> viewCache,
            KeyValueStore keyValueStore, Settings settings, ConfigState configState,
            HelperState helperState, Resolver resolver, Dispatcher dispatcher, j_2 divBinder,
            Renderer renderer, TaskQueue taskQueue, LayoutSource layoutSource) {
        this.rootState = rootState;
        this.screenSource = screenSource;
        this.viewCache = viewCache;
        this.keyValueStore = keyValueStore;
        this.settings = settings;
        this.configState = configState;
        this.helperState = helperState;
        this.resolver = resolver;
        this.dispatcher = dispatcher;
        this.divBinder = divBinder;
        this.renderer = renderer;
        this.taskQueue = taskQueue;
        this.layoutSource = layoutSource;
    }
}
