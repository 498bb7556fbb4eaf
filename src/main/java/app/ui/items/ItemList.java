package app.ui.items;

import java.util.List;

/**
 * The items an ItemListProvider wraps, kept as given.
 */
public final class ItemList {
    public final List<? extends Item> items;

    public ItemList(List<? extends Item> items) {
        this.items = items;
    }
}
