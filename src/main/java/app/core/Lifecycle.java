package app.core;

/**
 * Marks a component with a lifecycle; HeaderProvider is one.
 */
public interface Lifecycle {
}
