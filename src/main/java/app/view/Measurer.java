package app.view;

/**
 * Measures views for a ToggleState.
 */
public interface Measurer {
}
