/*
 * Assembles a ScreenState from thirteen inputs, with RootState first as in the other factories
 * here. Twelve inputs are resolved at get() time. The ViewCache source is handed over unresolved,
 * so ScreenState holds the Provider itself. The constructor and create() only store the sources,
 * so building the factory asks none of them, and all resolution happens inside get(), once per
 * call.
 */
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenFactory implements Factory<ScreenState> {
  private final Provider<RootState> rootStateProvider;
  private final Provider<ScreenSource> screenSourceProvider;
  /**
   * Kept as a Provider all the way into ScreenState. get() never calls get() on it, so when and
   * how often a ViewCache is made depends on ScreenState and on this source's own scoping.
   */
  private final Provider<ViewCache> viewCacheProvider;
  private final Provider<KeyValueStore> keyValueStoreProvider;
  private final Provider<Settings> settingsProvider;
  /**
   * ConfigState and HelperState live in this package. ConfigState is also the input WrapperFactory
   * turns into a ScopeState.
   */
  private final Provider<ConfigState> configStateProvider;
  private final Provider<HelperState> helperStateProvider;
  private final Provider<Resolver> resolverProvider;
  private final Provider<Dispatcher> dispatcherProvider;
  /**
   * PanelFactory also requests the j_2 type, and PanelFactory and ScrollFactory both request
   * TaskQueue; whether they get one shared instance depends on the Providers passed in.
   */
  private final Provider<j_2> divBinderProvider;
  private final Provider<Renderer> rendererProvider;
  private final Provider<TaskQueue> taskQueueProvider;
  private final Provider<LayoutSource> layoutSourceProvider;

  /**
   * Only stores the thirteen sources and asks none of them. Every parameter has a distinct type,
   * so a reordering mistake here fails to compile instead of silently mixing sources.
   */
  public ScreenFactory(Provider<RootState> rootStateProvider,
      Provider<ScreenSource> screenSourceProvider, Provider<ViewCache> viewCacheProvider,
      Provider<KeyValueStore> keyValueStoreProvider, Provider<Settings> settingsProvider,
      Provider<ConfigState> configStateProvider, Provider<HelperState> helperStateProvider,
      Provider<Resolver> resolverProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<j_2> divBinderProvider, Provider<Renderer> rendererProvider,
      Provider<TaskQueue> taskQueueProvider, Provider<LayoutSource> layoutSourceProvider) {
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

  /**
   * Static entry point that forwards to the constructor unchanged and adds no caching.
   */
  public static ScreenFactory create(Provider<RootState> rootStateProvider,
      Provider<ScreenSource> screenSourceProvider, Provider<ViewCache> viewCacheProvider,
      Provider<KeyValueStore> keyValueStoreProvider, Provider<Settings> settingsProvider,
      Provider<ConfigState> configStateProvider, Provider<HelperState> helperStateProvider,
      Provider<Resolver> resolverProvider, Provider<Dispatcher> dispatcherProvider,
      Provider<j_2> divBinderProvider, Provider<Renderer> rendererProvider,
      Provider<TaskQueue> taskQueueProvider, Provider<LayoutSource> layoutSourceProvider) {
    return new ScreenFactory(rootStateProvider, screenSourceProvider, viewCacheProvider, keyValueStoreProvider, settingsProvider, configStateProvider, helperStateProvider, resolverProvider, dispatcherProvider, divBinderProvider, rendererProvider, taskQueueProvider, layoutSourceProvider);
  }

  /**
   * Only viewCache stays a Provider, so ScreenState can fetch it later. screenSource is resolved
   * before this call, unlike in ScrollFactory, where both screenSource and viewCache are deferred.
   */
  public static ScreenState newInstance(RootState rootState, ScreenSource screenSource,
      Provider<ViewCache> viewCache, KeyValueStore keyValueStore, Settings settings,
      ConfigState configState, HelperState helperState, Resolver resolver, Dispatcher dispatcher,
      j_2 divBinder, Renderer renderer, TaskQueue taskQueue, LayoutSource layoutSource) {
    // Passes every value straight through in the same order and does no null checks itself.
    return new ScreenState(rootState, screenSource, viewCache, keyValueStore, settings, configState, helperState, resolver, dispatcher, divBinder, renderer, taskQueue, layoutSource);
  }

  @Override
  public ScreenState get() {
    // Arguments follow constructor order, with viewCacheProvider passed as the source itself.
    // Adding get() there would break the match with newInstance's Provider<ViewCache> parameter. Every
    // other source is queried once per call, in the order listed.
    return newInstance(rootStateProvider.get(), screenSourceProvider.get(), viewCacheProvider, keyValueStoreProvider.get(), settingsProvider.get(), configStateProvider.get(), helperStateProvider.get(), resolverProvider.get(), dispatcherProvider.get(), divBinderProvider.get(), rendererProvider.get(), taskQueueProvider.get(), layoutSourceProvider.get());
  }
}
