package app.ui.items;

/**
 * The items a HolderState shows.
 */
public interface ItemSet {
}
