package app.view;

/**
 * Supplies the screen a ScreenState or ScrollState shows.
 */
public interface ScreenSource {
}
