package app.di;

import com.yandex.div.core.u0;

import com.yandex.div.core.z0_2;

import com.yandex.div.core.w0_2;

import app.ui.items.ItemSet;

import w6.d_2;

import x6.a_2;

/**
 * Builds a HolderState from five sources. All five are resolved on every get(), and none is
 * deferred or kept between calls.
 */
public final class HolderFactory implements d_2<HolderState> {
  private final a_2<RootState> rootStateProvider;
  private final a_2<z0_2> divViewCreatorProvider;
  private final a_2<w0_2> divViewRegistryProvider;
  private final a_2<u0> divConfigProvider;
  private final a_2<ItemSet> itemSetProvider;

  public HolderFactory(a_2<RootState> rootStateProvider,
      a_2<z0_2> divViewCreatorProvider,
      a_2<w0_2> divViewRegistryProvider, a_2<u0> divConfigProvider,
      a_2<ItemSet> itemSetProvider) {
    this.rootStateProvider = rootStateProvider;
    this.divViewCreatorProvider = divViewCreatorProvider;
    this.divViewRegistryProvider = divViewRegistryProvider;
    this.divConfigProvider = divConfigProvider;
    this.itemSetProvider = itemSetProvider;
  }

  public static HolderFactory create(a_2<RootState> rootStateProvider,
      a_2<z0_2> divViewCreatorProvider,
      a_2<w0_2> divViewRegistryProvider, a_2<u0> divConfigProvider,
      a_2<ItemSet> itemSetProvider) {
    return new HolderFactory(rootStateProvider, divViewCreatorProvider, divViewRegistryProvider, divConfigProvider, itemSetProvider);
  }

  /**
   * Takes already resolved values, so a HolderState can be built without going through the
   * sources. Parameter order matches the constructor.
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
