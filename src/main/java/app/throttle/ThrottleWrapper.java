/*
 * Adapts ThrottleService to a key-plus-duration call, converting the freeze to milliseconds and
 * filling in fixed scheduling values.
 */
package app.throttle;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class ThrottleWrapper {
    @NonNull
    private final ThrottleService scheduler;

    public ThrottleWrapper(@NonNull ThrottleService scheduler) {
        this.scheduler = scheduler;
    }

    public void throttle(@NonNull String key, long freeze, @NonNull TimeUnit unit) {
        // For example, freeze 5 with SECONDS becomes an initial delay of 5000, with interval 1 and
        // raw period 10000 under MILLISECONDS, and retryAfter 50.
        scheduler.schedule(key, unit.toMillis(freeze), 1, 10000, TimeUnit.MILLISECONDS, 50);
    }
}
