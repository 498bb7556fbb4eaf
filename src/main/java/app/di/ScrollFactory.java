/*
 * Builds a ScrollState on each get() call from six sources. It resolves RootState, Resolver,
 * Dispatcher and TaskQueue immediately and passes the ScreenSource and ViewCache sources through
 * as Providers. Storing the sources in the constructor asks none of them, and nothing built here
 * is cached between calls.
 */
package app.di;

import app.dispatch.Dispatcher;

import app.dispatch.Resolver;

import app.tasks.TaskQueue;

import app.view.ScreenSource;

import app.view.ViewCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScrollFactory implements Factory<ScrollState> {
  private final Provider<RootState> rootStateProvider;
  private final Provider<ScreenSource> screenSourceProvider;
  private final Provider<Resolver> resolverProvider;
  private final Provider<Dispatcher> dispatcherProvider;
  /**
   * Has the same type as ScreenFactory's viewCacheProvider; both factories forward it unresolved
   * instead of calling get().
   */
  private final Provider<ViewCache> viewCacheProvider;
  private final Provider<TaskQueue> taskQueueProvider;

  public ScrollFactory(Provider<RootState> rootStateProvider,
      Provider<ScreenSource> screenSourceProvider, Provider<Resolver> resolverProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<ViewCache> viewCacheProvider,
      Provider<TaskQueue> taskQueueProvider) {
    this.rootStateProvider = rootStateProvider;
    this.screenSourceProvider = screenSourceProvider;
    this.resolverProvider = resolverProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.viewCacheProvider = viewCacheProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static ScrollFactory create(Provider<RootState> rootStateProvider,
      Provider<ScreenSource> screenSourceProvider, Provider<Resolver> resolverProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<ViewCache> viewCacheProvider,
      Provider<TaskQueue> taskQueueProvider) {
    return new ScrollFactory(rootStateProvider, screenSourceProvider, resolverProvider, dispatcherProvider, viewCacheProvider, taskQueueProvider);
  }

  /**
   * screenSource and viewCache arrive as Providers rather than values, so ScrollState decides
   * when to ask them. The other four parameters come already resolved.
   */
  public static ScrollState newInstance(RootState rootState, Provider<ScreenSource> screenSource,
      Resolver resolver, Dispatcher dispatcher, Provider<ViewCache> viewCache,
      TaskQueue taskQueue) {
    return new ScrollState(rootState, screenSource, resolver, dispatcher, viewCache, taskQueue);
  }

  @Override
  public ScrollState get() {
    // Only four get() calls happen here, in argument order. The two forwarded Providers are not
    // asked during this call, so a failure inside them cannot surface here.
    return newInstance(rootStateProvider.get(), screenSourceProvider, resolverProvider.get(), dispatcherProvider.get(), viewCacheProvider, taskQueueProvider.get());
  }
}
