/*
 * Stand-in for the host client's LocaleController: strings from the app's resources (cached by
 * key), formatting and dates, and the layout direction.
 */
package org.telegram.messenger;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class LocaleController {

    /** The current language is written right to left. */
    public static boolean isRTL = android.text.TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL;

    private static volatile LocaleController instance;
    private final ConcurrentHashMap<String, String> strings = new ConcurrentHashMap<>();

    public static LocaleController getInstance() {
        if (instance == null) {
            synchronized (LocaleController.class) {
                if (instance == null) {
                    instance = new LocaleController();
                }
            }
        }
        return instance;
    }

    /** The string for key, read from resource res the first time. */
    public static String getString(String key, int res) {
        LocaleController controller = getInstance();
        String value = key == null ? null : controller.strings.get(key);
        if (value == null) {
            value = ApplicationLoader.applicationContext.getString(res);
            if (key != null) {
                controller.strings.put(key, value);
            }
        }
        return value;
    }

    public static String formatString(String key, int res, Object... args) {
        return String.format(Locale.getDefault(), getString(key, res), args);
    }

    /**
     * Reloads the strings after the custom string list changed: the cache is dropped when forced
     * or when remote strings are to be read again, and the direction is re-read.
     */
    public void checkCustomStringFile(boolean remote, boolean forced) {
        if (remote || forced) {
            strings.clear();
        }
        isRTL = android.text.TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** A dialog-list date for unix time seconds: time today, weekday this week, else the date. */
    public static String stringForMessageListDate(long date) {
        long millis = date * 1000L;
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (DateUtils.isToday(millis)) {
            pattern = "HH:mm";
        } else if (Math.abs(now.getTimeInMillis() - millis) < 7L * 24 * 60 * 60 * 1000) {
            pattern = "EEE";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "d MMM";
        } else {
            pattern = "dd.MM.yy";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
