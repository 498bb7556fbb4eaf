/*
 * Supplies the RootState that HolderFactory, PanelFactory, ScreenFactory, ScrollFactory and
 * ToggleFactory each take as their first argument. Its ScopeState input is the type WrapperFactory
 * builds from a ConfigState.
 */
package app.di;

import app.store.StateStore;

import dagger.internal.Factory;

import app.view.ConfigStore;

import javax.inject.Provider;

/**
 * Builds a RootState from four Provider sources. Every get() asks each source again, and this factory
 * keeps no built instance.
 */
public final class RootFactory implements Factory<RootState> {
  private final Provider<RootParams> rootProvider;
  private final Provider<StateStore> stateProvider;
  private final Provider<ScopeState> scopeProvider;
  private final Provider<ConfigStore> configProvider;

  public RootFactory(Provider<RootParams> rootProvider, Provider<StateStore> stateProvider,
      Provider<ScopeState> scopeProvider, Provider<ConfigStore> configProvider) {
    this.rootProvider = rootProvider;
    this.stateProvider = stateProvider;
    this.scopeProvider = scopeProvider;
    this.configProvider = configProvider;
  }

  public static RootFactory create(Provider<RootParams> rootProvider,
      Provider<StateStore> stateProvider, Provider<ScopeState> scopeProvider,
      Provider<ConfigStore> configProvider) {
    return new RootFactory(rootProvider, stateProvider, scopeProvider, configProvider);
  }

  public static RootState newInstance(RootParams root, StateStore state, ScopeState scope,
      ConfigStore config) {
    return new RootState(root, state, scope, config);
  }

  @Override
  public RootState get() {
    // Sources are asked in constructor order: RootParams, StateStore, ScopeState, then
    // ConfigStore. If one of them throws, the build stops before the later ones are asked.
    return newInstance(rootProvider.get(), stateProvider.get(), scopeProvider.get(), configProvider.get());
  }
}
