package app.ui.items;

import java.util.List;

import w6.d_2;
import x6.a_2;

public final class ItemListProvider implements d_2<ItemList> {
  private final a_2<List<? extends Item>> provider;

  public ItemListProvider(a_2<List<? extends Item>> provider) {
    this.provider = provider;
  }

  public static ItemListProvider of(a_2<List<? extends Item>> provider) {
    return new ItemListProvider(provider);
  }

  public static ItemList wrap(List<? extends Item> items) {
    return new ItemList(items);
  }

  /**
   * Each call asks the wrapped provider anew and wraps that result in a new ItemList.
   */
  @Override
  public ItemList get() {
    return wrap(provider.get());
  }
}
