package sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The ad SDK session: a fresh id per process start, and a count of starts kept across runs.
 */
public class SessionRegistry {
    private static final SessionRegistry instance = new SessionRegistry();
    private String sessionId;
    private int sessionCount;

    public static SessionRegistry getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("ads_sdk", Context.MODE_PRIVATE);
        sessionCount = prefs.getInt("session_count", 0) + 1;
        prefs.edit().putInt("session_count", sessionCount).apply();
        sessionId = UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSessionCount() {
        return sessionCount;
    }
}
