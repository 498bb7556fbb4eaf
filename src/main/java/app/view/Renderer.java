package app.view;

/**
 * Draws a screen; ScreenState is built with one.
 */
public interface Renderer {
}
