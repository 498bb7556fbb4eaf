package app.source;

/**
 * Supplies the layouts a ScreenState builds from.
 */
public interface LayoutSource {
}
