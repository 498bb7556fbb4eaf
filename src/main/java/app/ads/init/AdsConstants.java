/*
 * Holds a single shared Boolean flag, DISABLED, fixed at false.
 */
package app.ads.init;

public final class AdsConstants {

    public static final Boolean DISABLED = false;
}
