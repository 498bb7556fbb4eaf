package app.ui.items;

/**
 * One entry of an ItemList.
 */
public interface Item {
}
