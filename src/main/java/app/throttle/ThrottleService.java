/*
 * Contract for scheduling throttled work under a string key; the two methods take the same
 * parameters, except that retryAfter is an int in schedule and a long in the deprecated
 * scheduleLegacy.
 */
package app.throttle;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public interface ThrottleService {

    void schedule(@NonNull String key, long initialDelay, long interval, long rawPeriod, @NonNull TimeUnit unit, int retryAfter);

    @Deprecated
    void scheduleLegacy(@NonNull String key, long delay, long interval, long rawPeriod, @NonNull TimeUnit unit, long retryAfter);
}
