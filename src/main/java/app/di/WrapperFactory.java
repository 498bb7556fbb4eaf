/*
 * Wraps one ConfigState source in a Dagger factory for ScopeState, the input that RootFactory
 * needs for its RootState.
 */
package app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapperFactory implements Factory<ScopeState> {
  private final Provider<ConfigState> configStateProvider;

  public WrapperFactory(Provider<ConfigState> configStateProvider) {
    this.configStateProvider = configStateProvider;
  }

  public static WrapperFactory create(Provider<ConfigState> configStateProvider) {
    return new WrapperFactory(configStateProvider);
  }

  public static ScopeState newInstance(ConfigState config) {
    return new ScopeState(config);
  }

  @Override
  public ScopeState get() {
    // Asks the ConfigState source anew on each call and builds a new ScopeState around the result.
    return newInstance(configStateProvider.get());
  }
}
