package org.telegram.dortator.League;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarInfoImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.dortator.proxy.AccountSync;
import backend.BackendServer;
import settings.SettingsStore;
import settings.StorageRestart;

/** Test support for the league tests: sign-in as the host does it, waiting, and reading screens. */
final class LeagueScreens {

    interface Check {
        boolean ok() throws Exception;
    }

    private LeagueScreens() {
    }

    /**
     * Starts from clean stored settings on the shared server's session, a new league loader (no
     * popup left open by another test) and no league screen of another test listening, signs the
     * user in on account 0 and waits for the account sync to store the campaign.
     */
    static void signIn(long id, String name, String phone) throws Exception {
        // The start's status check for the user of an earlier test ends in that test's settings.
        LeagueResultLoader started = LeagueResultLoader.getInstance(0);
        Field joinInfoLoading = LeagueResultLoader.class.getDeclaredField("joinInfoLoading");
        joinInfoLoading.setAccessible(true);
        waitFor(() -> !joinInfoLoading.getBoolean(started));
        StorageRestart.restart();
        Field loaders = LeagueResultLoader.class.getDeclaredField("Instance");
        loaders.setAccessible(true);
        loaders.set(null, new LeagueResultLoader[5]);
        Field observers = NotificationCenter.class.getDeclaredField("observers");
        observers.setAccessible(true);
        SparseArray<?> lists = (SparseArray<?>) observers.get(NotificationCenter.getInstance(0));
        lists.remove(NotificationCenter.refreshLeagueList);
        lists.remove(NotificationCenter.reloadLeagueList);
        BackendServer.shared().connect(SettingsStore.getInstance());
        AvatarInfoImpl user = new AvatarInfoImpl();
        user.id = id;
        user.firstName = name;
        UserConfig.getInstance(0).setCurrentUser(user, phone);
        AccountSync.getInstance(0).sync(false);
        waitFor(() -> SettingsStore.getInstance(0).getLeagueConfig() != null);
        if (SettingsStore.getInstance(0).getLeagueConfig() == null) {
            throw new AssertionError("The account sync stored no campaign");
        }
    }

    /** The server's account record of a user. */
    static JsonObject account(long userId) throws Exception {
        for (JsonElement item : BackendServer.shared().state().getAsJsonArray("accounts")) {
            if (item.getAsJsonObject().get("user_id").getAsLong() == userId) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 100 && !check.ok(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A finger tap on the middle of a view, through the window as a user's touch goes. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, TextView.class, out, true);
        return out;
    }

    /** The shown TextView under a view that reads the text (a home row, a dialog button). */
    static TextView text(View view, String text) {
        return views(view, TextView.class).stream().filter(v -> text.contentEquals(v.getText())).findFirst().get();
    }

    /** The shown views of a class under a view. */
    static <T> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(view, type, out, false);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void collect(View view, Class<?> type, List out, boolean text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(text ? String.valueOf(((TextView) view).getText()) : view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out, text);
            }
        }
    }
}
