package app.di;

/**
 * The configuration that a ScopeState and a ScreenState are built with.
 */
public class ConfigState {
}
