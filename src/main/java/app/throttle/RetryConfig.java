package app.throttle;

/**
 * The retry settings RetryConfigProvider hands out, a fresh one per request.
 */
public class RetryConfig {
}
