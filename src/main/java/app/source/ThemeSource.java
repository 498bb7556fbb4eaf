package app.source;

/**
 * Supplies the theme a PanelState draws with.
 */
public interface ThemeSource {
}
