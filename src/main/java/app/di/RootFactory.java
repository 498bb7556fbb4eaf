package app.di;

import app.store.StateStore;

import w6.d_2;

import app.view.ConfigStore;

import x6.a_2;

/**
 * Builds a RootState from four a_2 sources. Every get() asks each source again, and this factory
 * keeps no built instance.
 */
public final class RootFactory implements d_2<RootState> {
  private final a_2<RootParams> rootProvider;
  private final a_2<StateStore> stateProvider;
  private final a_2<ScopeState> scopeProvider;
  private final a_2<ConfigStore> configProvider;

  public RootFactory(a_2<RootParams> rootProvider, a_2<StateStore> stateProvider,
      a_2<ScopeState> scopeProvider, a_2<ConfigStore> configProvider) {
    this.rootProvider = rootProvider;
    this.stateProvider = stateProvider;
    this.scopeProvider = scopeProvider;
    this.configProvider = configProvider;
  }

  public static RootFactory create(a_2<RootParams> rootProvider,
      a_2<StateStore> stateProvider, a_2<ScopeState> scopeProvider,
      a_2<ConfigStore> configProvider) {
    return new RootFactory(rootProvider, stateProvider, scopeProvider, configProvider);
  }

  public static RootState newInstance(RootParams root, StateStore state, ScopeState scope,
      ConfigStore config) {
    return new RootState(root, state, scope, config);
  }

  @Override
  public RootState get() {
    // Arguments are fetched in constructor order (root, state, scope, config), and newInstance
    // takes them by position.
    return newInstance(rootProvider.get(), stateProvider.get(), scopeProvider.get(), configProvider.get());
  }
}
