/*
 * Holds what a scrolling screen needs as final fields set by the constructor. The screen source
 * and the view cache are both Providers, so each is obtained only when asked for, while the
 * resolver, dispatcher and task queue are fixed references.
 */
package app.di;

import app.dispatch.Dispatcher;
import app.dispatch.Resolver;
import app.tasks.TaskQueue;
import app.view.ScreenSource;
import app.view.ViewCache;
import javax.inject.Provider;

/**
 * What a scrolling screen needs; its screen and view cache stay sources asked when needed.
 */
public final class ScrollState {
    public final RootState rootState;
    public final Provider<ScreenSource> screenSource;
    public final Resolver resolver;
    public final Dispatcher dispatcher;
    public final Provider<ViewCache> viewCache;
    public final TaskQueue taskQueue;

    /**
     * Nothing passed here is checked for null.
     */
    public ScrollState(RootState rootState, Provider<ScreenSource> screenSource, Resolver resolver,
            Dispatcher dispatcher, Provider<ViewCache> viewCache, TaskQueue taskQueue) {
        this.rootState = rootState;
        this.screenSource = screenSource;
        this.resolver = resolver;
        this.dispatcher = dispatcher;
        this.viewCache = viewCache;
        this.taskQueue = taskQueue;
    }
}
