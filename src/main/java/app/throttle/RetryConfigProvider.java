/*
 * Dagger factory whose single shared instance, created lazily through a nested holder class,
 * returns a new RetryConfig on every get.
 */
package app.throttle;

import dagger.internal.Factory;

public final class RetryConfigProvider implements Factory<RetryConfig> {

    public static RetryConfigProvider getInstance() {
        return RetryConfigProvider.InstanceHolder.instance;
    }

    public static RetryConfig createConfig() {
        return new RetryConfig();
    }

    @Override
    public RetryConfig get() {
        return createConfig();
    }

    private static final class InstanceHolder {

        private static final RetryConfigProvider instance = new RetryConfigProvider();
    }
}
