package listeners;

/**
 * What a rewarded interstitial tells its caller: the reward was earned, the ad was closed, or it
 * could not be shown at all.
 */
public interface AdListener {
    /**
     * The reward itself is settled by the server (the ad carries the user id as custom data), so
     * a caller that only follows the screen, like the league countdown, has nothing to do here.
     */
    default void onRewarded() {
    }

    void onAdDismissed();

    void onAdFailed();
}
