package app.di;

/**
 * Shared helpers a ScreenState is built with.
 */
public class HelperState {
}
