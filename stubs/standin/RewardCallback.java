/*
 * Stand-in helper shared by the ad SDK stand-ins (Google Mobile Ads, Mintegral, Vungle): the ad
 * network's server-to-server reward callback. When a user earns a reward, the network's server
 * tells the app's backend which user earned it (the user id or custom data the app gave the SDK),
 * and the backend credits that user. The backend is the one the app is set to: a plain HTTP GET
 * of "/reward?user_id=.." on the host of the API base URL in the app's settings.
 */
package standin;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;

import settings.SettingsStore;

public final class RewardCallback {

    private RewardCallback() {
    }

    /**
     * Tells the backend that the user earned a reward. It is sent before the SDK tells the app, so
     * the backend has credited the reward when the app reloads. Nothing is sent without a user id
     * or a backend; a backend that does not answer loses the reward.
     */
    public static void send(String userId) {
        String base = SettingsStore.getInstance().getApiBaseUrl();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(base)) {
            return;
        }
        try {
            URI callback = URI.create(base).resolve("/reward?user_id=" + URLEncoder.encode(userId, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) callback.toURL().openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException | IllegalArgumentException e) {
            // As with a backend that is down: the reward is not credited.
        }
    }
}
