package app.di;

/**
 * The parameters the screen graph's root is built from.
 */
public class RootParams {
}
