package app.di;

import w6.d_2;

import x6.a_2;

/**
 * Produces a ScopeState from a single ConfigState source, which is resolved again on every get().
 */
public final class WrapperFactory implements d_2<ScopeState> {
  private final a_2<ConfigState> configStateProvider;

  public WrapperFactory(a_2<ConfigState> configStateProvider) {
    this.configStateProvider = configStateProvider;
  }

  public static WrapperFactory create(a_2<ConfigState> configStateProvider) {
    return new WrapperFactory(configStateProvider);
  }

  public static ScopeState newInstance(ConfigState config) {
    return new ScopeState(config);
  }

  @Override
  public ScopeState get() {
    return newInstance(configStateProvider.get());
  }
}
