package app.view;

/**
 * Keeps built views for reuse; screens ask for it when they need it.
 */
public interface ViewCache {
}
