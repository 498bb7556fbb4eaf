package app.model;

/**
 * Describes the change a ViewPairHolder is made for.
 */
public interface Transition {
}
