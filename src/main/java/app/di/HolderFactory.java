/*
 * Builds a HolderState for Dagger by pulling one value from each of five Provider sources on every
 * get() call, so each call yields a fresh HolderState and nothing is cached here. The constructor
 * and create() only store the sources, and none of them is asked until get() runs. newInstance()
 * is the static path that takes ready values, and get() feeds it freshly resolved ones in
 * parameter order.
 */
package app.di;

import com.yandex.div.core.u0;

import com.yandex.div.core.z0_2;

import com.yandex.div.core.w0_2;

import app.ui.items.ItemSet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HolderFactory implements Factory<HolderState> {
  private final Provider<RootState> rootStateProvider;
  private final Provider<z0_2> divViewCreatorProvider;
  private final Provider<w0_2> divViewRegistryProvider;
  private final Provider<u0> divConfigProvider;
  private final Provider<ItemSet> itemSetProvider;

  public HolderFactory(Provider<RootState> rootStateProvider,
      Provider<z0_2> divViewCreatorProvider,
      Provider<w0_2> divViewRegistryProvider, Provider<u0> divConfigProvider,
      Provider<ItemSet> itemSetProvider) {
    this.rootStateProvider = rootStateProvider;
    this.divViewCreatorProvider = divViewCreatorProvider;
    this.divViewRegistryProvider = divViewRegistryProvider;
    this.divConfigProvider = divConfigProvider;
    this.itemSetProvider = itemSetProvider;
  }

  public static HolderFactory create(Provider<RootState> rootStateProvider,
      Provider<z0_2> divViewCreatorProvider,
      Provider<w0_2> divViewRegistryProvider, Provider<u0> divConfigProvider,
      Provider<ItemSet> itemSetProvider) {
    return new HolderFactory(rootStateProvider, divViewCreatorProvider, divViewRegistryProvider, divConfigProvider, itemSetProvider);
  }

  /**
   * Static, so a caller that already holds resolved values can build a HolderState without a
   * factory instance; it does no checks of its own.
   */
  public static HolderState newInstance(RootState rootState, z0_2 divViewCreator,
      w0_2 divViewRegistry, u0 divConfig, ItemSet itemSet) {
    return new HolderState(rootState, divViewCreator, divViewRegistry, divConfig, itemSet);
  }

  @Override
  public HolderState get() {
    return newInstance(rootStateProvider.get(), divViewCreatorProvider.get(), divViewRegistryProvider.get(), divConfigProvider.get(), itemSetProvider.get());
  }
}
