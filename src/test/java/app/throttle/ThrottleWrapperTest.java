/*
 * Checks that ThrottleWrapper.throttle hands its key and delay to ThrottleService.schedule,
 * converted to milliseconds, along with fixed interval, period and retry values. A stub service
 * records the arguments and fails if scheduleLegacy is called.
 */
package app.throttle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ThrottleWrapperTest {

    @Test
    public void schedulesTheFreezeInMillisecondsWithTheFixedRetrySettings() {
        List<Object> calls = new ArrayList<>();
        ThrottleService service = new ThrottleService() {
            @Override
            public void schedule(String key, long initialDelay, long interval, long rawPeriod,
                    TimeUnit unit, int retryAfter) {
                calls.addAll(Arrays.asList(key, initialDelay, interval, rawPeriod, unit, retryAfter));
            }

            @Override
            public void scheduleLegacy(String key, long delay, long interval, long rawPeriod,
                    TimeUnit unit, long retryAfter) {
                throw new AssertionError("the wrapper schedules through schedule()");
            }
        };
        new ThrottleWrapper(service).throttle("sync", 2, TimeUnit.SECONDS);
        // Two seconds become 2000 ms. The 1, 10000 and 50 are the values the wrapper adds itself,
        // and the unit passed on is milliseconds.
        assertEquals(Arrays.asList("sync", 2000L, 1L, 10000L, TimeUnit.MILLISECONDS, 50), calls);
    }
}
