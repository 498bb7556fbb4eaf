package app.store;

/**
 * Keeps the screen graph's saved state; the DI factories pass it into RootState.
 */
public interface StateStore {
}
