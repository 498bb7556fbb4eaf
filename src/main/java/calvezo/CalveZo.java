package calvezo;

/**
 * Base of the CalveZoKt facade, which holds the flow builders as static methods.
 */
public class CalveZo {
}
