package app.analytics;

/**
 * Receives a panel's usage events.
 */
public interface Analytics {
}
