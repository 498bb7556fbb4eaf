package app.view;

/**
 * Holds the view configuration that RootState is built with.
 */
public interface ConfigStore {
}
