/*
 * Dagger factory that builds a new ItemList on every get call by wrapping the list from the
 * injected provider; the static of and wrap methods do the same construction steps.
 */
package app.ui.items;

import java.util.List;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemListProvider implements Factory<ItemList> {
  private final Provider<List<? extends Item>> provider;

  public ItemListProvider(Provider<List<? extends Item>> provider) {
    this.provider = provider;
  }

  public static ItemListProvider of(Provider<List<? extends Item>> provider) {
    return new ItemListProvider(provider);
  }

  public static ItemList wrap(List<? extends Item> items) {
    return new ItemList(items);
  }

  @Override
  public ItemList get() {
    return wrap(provider.get());
  }
}
