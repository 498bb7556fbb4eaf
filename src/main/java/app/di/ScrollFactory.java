package app.di;

import app.dispatch.Dispatcher;

import app.dispatch.Resolver;

import app.tasks.TaskQueue;

import app.view.ScreenSource;

import app.view.ViewCache;

import w6.d_2;

import x6.a_2;

/**
 * Builds a ScrollState. Four sources are resolved on each get(), but the ScreenSource and
 * ViewCache sources are handed on unresolved.
 */
public final class ScrollFactory implements d_2<ScrollState> {
  private final a_2<RootState> rootStateProvider;
  private final a_2<ScreenSource> screenSourceProvider;
  private final a_2<Resolver> resolverProvider;
  private final a_2<Dispatcher> dispatcherProvider;
  private final a_2<ViewCache> viewCacheProvider;
  private final a_2<TaskQueue> taskQueueProvider;

  public ScrollFactory(a_2<RootState> rootStateProvider,
      a_2<ScreenSource> screenSourceProvider, a_2<Resolver> resolverProvider,
      a_2<Dispatcher> dispatcherProvider, a_2<ViewCache> viewCacheProvider,
      a_2<TaskQueue> taskQueueProvider) {
    this.rootStateProvider = rootStateProvider;
    this.screenSourceProvider = screenSourceProvider;
    this.resolverProvider = resolverProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.viewCacheProvider = viewCacheProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static ScrollFactory create(a_2<RootState> rootStateProvider,
      a_2<ScreenSource> screenSourceProvider, a_2<Resolver> resolverProvider,
      a_2<Dispatcher> dispatcherProvider, a_2<ViewCache> viewCacheProvider,
      a_2<TaskQueue> taskQueueProvider) {
    return new ScrollFactory(rootStateProvider, screenSourceProvider, resolverProvider, dispatcherProvider, viewCacheProvider, taskQueueProvider);
  }

  /**
   * screenSource and viewCache arrive as a_2 sources rather than values, so ScrollState decides
   * when to ask them. The other four parameters come already resolved.
   */
  public static ScrollState newInstance(RootState rootState, a_2<ScreenSource> screenSource,
      Resolver resolver, Dispatcher dispatcher, a_2<ViewCache> viewCache,
      TaskQueue taskQueue) {
    return new ScrollState(rootState, screenSource, resolver, dispatcher, viewCache, taskQueue);
  }

  @Override
  public ScrollState get() {
    // screenSourceProvider and viewCacheProvider go in without get(). Calling get() on them would
    // no longer match newInstance's parameter types.
    return newInstance(rootStateProvider.get(), screenSourceProvider, resolverProvider.get(), dispatcherProvider.get(), viewCacheProvider, taskQueueProvider.get());
  }
}
