package sdkutils;

/**
 * Argument checks for the ad SDK start.
 */
public class Validation {

    /**
     * Throws IllegalArgumentException with the message when value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
