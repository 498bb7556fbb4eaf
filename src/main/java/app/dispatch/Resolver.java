package app.dispatch;

/**
 * Resolves what a screen's actions point at.
 */
public interface Resolver {
}
