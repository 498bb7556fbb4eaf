package app.di;

import com.yandex.div.core.j_2;

import app.dispatch.Dispatcher;

import app.dispatch.Resolver;

import app.tasks.TaskQueue;

import app.source.LayoutSource;

import app.storage.KeyValueStore;

import app.state2.Settings;

import app.view.Renderer;

import app.view.ScreenSource;

import app.view.ViewCache;

import w6.d_2;

import x6.a_2;

/**
 * Builds a ScreenState from thirteen sources. Each get() resolves twelve of them anew, and only
 * the ViewCache source is passed on unresolved.
 */
public final class ScreenFactory implements d_2<ScreenState> {
  private final a_2<RootState> rootStateProvider;
  private final a_2<ScreenSource> screenSourceProvider;
  private final a_2<ViewCache> viewCacheProvider;
  private final a_2<KeyValueStore> keyValueStoreProvider;
  private final a_2<Settings> settingsProvider;
  private final a_2<ConfigState> configStateProvider;
  private final a_2<HelperState> helperStateProvider;
  private final a_2<Resolver> resolverProvider;
  private final a_2<Dispatcher> dispatcherProvider;
  private final a_2<j_2> divBinderProvider;
  private final a_2<Renderer> rendererProvider;
  private final a_2<TaskQueue> taskQueueProvider;
  private final a_2<LayoutSource> layoutSourceProvider;

  public ScreenFactory(a_2<RootState> rootStateProvider,
      a_2<ScreenSource> screenSourceProvider, a_2<ViewCache> viewCacheProvider,
      a_2<KeyValueStore> keyValueStoreProvider, a_2<Settings> settingsProvider,
      a_2<ConfigState> configStateProvider, a_2<HelperState> helperStateProvider,
      a_2<Resolver> resolverProvider, a_2<Dispatcher> dispatcherProvider,
      a_2<j_2> divBinderProvider, a_2<Renderer> rendererProvider,
      a_2<TaskQueue> taskQueueProvider, a_2<LayoutSource> layoutSourceProvider) {
    this.rootStateProvider = rootStateProvider;
    this.screenSourceProvider = screenSourceProvider;
    this.viewCacheProvider = viewCacheProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.settingsProvider = settingsProvider;
    this.configStateProvider = configStateProvider;
    this.helperStateProvider = helperStateProvider;
    this.resolverProvider = resolverProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.divBinderProvider = divBinderProvider;
    this.rendererProvider = rendererProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.layoutSourceProvider = layoutSourceProvider;
  }

  public static ScreenFactory create(a_2<RootState> rootStateProvider,
      a_2<ScreenSource> screenSourceProvider, a_2<ViewCache> viewCacheProvider,
      a_2<KeyValueStore> keyValueStoreProvider, a_2<Settings> settingsProvider,
      a_2<ConfigState> configStateProvider, a_2<HelperState> helperStateProvider,
      a_2<Resolver> resolverProvider, a_2<Dispatcher> dispatcherProvider,
      a_2<j_2> divBinderProvider, a_2<Renderer> rendererProvider,
      a_2<TaskQueue> taskQueueProvider, a_2<LayoutSource> layoutSourceProvider) {
    return new ScreenFactory(rootStateProvider, screenSourceProvider, viewCacheProvider, keyValueStoreProvider, settingsProvider, configStateProvider, helperStateProvider, resolverProvider, dispatcherProvider, divBinderProvider, rendererProvider, taskQueueProvider, layoutSourceProvider);
  }

  /**
   * Only viewCache stays an a_2, so ScreenState can fetch it later. screenSource is resolved
   * before this call, unlike in ScrollFactory, where both screenSource and viewCache are deferred.
   */
  public static ScreenState newInstance(RootState rootState, ScreenSource screenSource,
      a_2<ViewCache> viewCache, KeyValueStore keyValueStore, Settings settings,
      ConfigState configState, HelperState helperState, Resolver resolver, Dispatcher dispatcher,
      j_2 divBinder, Renderer renderer, TaskQueue taskQueue, LayoutSource layoutSource) {
    return new ScreenState(rootState, screenSource, viewCache, keyValueStore, settings, configState, helperState, resolver, dispatcher, divBinder, renderer, taskQueue, layoutSource);
  }

  @Override
  public ScreenState get() {
    // Arguments follow constructor order, with viewCacheProvider passed as the source itself.
    // Adding get() there would break the match with newInstance's a_2<ViewCache> parameter. Every
    // other source is queried once per call, in the order listed.
    return newInstance(rootStateProvider.get(), screenSourceProvider.get(), viewCacheProvider, keyValueStoreProvider.get(), settingsProvider.get(), configStateProvider.get(), helperStateProvider.get(), resolverProvider.get(), dispatcherProvider.get(), divBinderProvider.get(), rendererProvider.get(), taskQueueProvider.get(), layoutSourceProvider.get());
  }
}
