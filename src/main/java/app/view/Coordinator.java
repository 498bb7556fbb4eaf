package app.view;

/**
 * Coordinates the views a ViewPairHolder is made for.
 */
public interface Coordinator {
}
