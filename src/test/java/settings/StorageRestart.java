package settings;

import com.dortator.model.DaoSession;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;

import app.dortator.proxy.RecordIdCache;
import app.storage2.AdDialogStore;
import app.storage2.AdFeatureStore;
import app.storage2.ContactChangeStore;
import app.storage2.FolderStore;
import app.storage2.FullScreenAdStore;
import app.storage2.HiddenChatStore;
import app.storage2.SavedMessagesStore;
import app.storage2.UserStoryStore;

/**
 * Test support: drops every per-process storage singleton and closes the open databases, as a
 * process restart would, so the next getInstance reopens what is on disk. Robolectric keeps
 * static fields between tests, so each storage test starts with this as well. What the app still
 * has in flight (the app start's backend calls, for one) ends first, on the settings it began with,
 * so no answer lands in the new settings before the test has connected them.
 */
public final class StorageRestart {

    private StorageRestart() {
    }

    public static void restart() throws Exception {
        settle();
        DaoSession[] sessions = (DaoSession[]) field(AppDaoProvider.class, "sessions").get(null);
        for (int i = 0; i < sessions.length; i++) {
            if (sessions[i] != null) {
                sessions[i].getDatabase().close();
                sessions[i] = null;
            }
        }
        Class<?>[] stores = {AdDialogStore.class, AdFeatureStore.class, ContactChangeStore.class, FolderStore.class,
                FullScreenAdStore.class, HiddenChatStore.class, SavedMessagesStore.class, UserStoryStore.class};
        for (Class<?> store : stores) {
            field(store, "Instance").set(null, Array.newInstance(store, 5));
        }
        field(RecordIdCache.class, "instances").set(null, new RecordIdCache[5]);
        field(SettingsStore.class, "global").set(null, null);
        SettingsStore[] accounts = (SettingsStore[]) field(SettingsStore.class, "accounts").get(null);
        Arrays.fill(accounts, null);
        // Reopened at once on this test's files, so the next test's start (which runs before that
        // test's own restart) writes into these and not into the files its restart reopens.
        SettingsStore.getInstance();
        for (int i = 0; i < accounts.length; i++) {
            SettingsStore.getInstance(i);
        }
    }

    /**
     * Lets what the app has in flight end first, on the settings it was started with: backend
     * calls (OkHttp names its thread after the URL while it calls), the app's worker threads that
     * read the answers and send the next call, and the callbacks they post to the main thread.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0, quiet = 0; i < 250 && quiet < 3; i++) {
            ShadowLooper.idleMainLooper();
            quiet = busy() ? 0 : quiet + 1;
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http") || thread.getName().matches("Thread-\\d+")) {
                return true;
            }
        }
        return false;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
