/*
 * Static bridge that forwards its arguments unchanged to ThrottleService.scheduleLegacy, with the
 * int retryLimit widened to the long retryAfter parameter.
 */
package app.throttle;

import java.util.concurrent.TimeUnit;

public final class ThrottleHelper {
    public static void throttle(ThrottleService throttleService, String key, long initialDelay, long period, long stableDrift, TimeUnit unit, int retryLimit) {
        throttleService.scheduleLegacy(key, initialDelay, period, stableDrift, unit, retryLimit);
    }
}
