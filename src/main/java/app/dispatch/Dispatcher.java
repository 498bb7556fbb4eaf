package app.dispatch;

/**
 * Dispatches a screen's actions.
 */
public interface Dispatcher {
}
