/*
 * Stand-in for the host client's AndroidUtilities: screen metrics, dp conversion, the main-thread
 * handler, typefaces and a few small view helpers the app's features call.
 */
package org.telegram.messenger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import fontpicker.FontManager;

public class AndroidUtilities {

    /** Screen density, read from the application's display metrics. */
    public static float density = 1;
    /** Window size in pixels. */
    public static Point displaySize = new Point();
    /** Height of the status bar in pixels. */
    public static int statusBarHeight;
    /** Left inset of a dialog row's text, in dp. */
    public static int leftBaseline = 72;
    /** Width of a dialog row in pixels: the window width. */
    public static int dialogWith;

    private static Handler handler;
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();
    private static Typeface typeface;

    static {
        if (ApplicationLoader.applicationContext != null) {
            checkDisplaySize(ApplicationLoader.applicationContext, null);
        }
    }

    private static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Converts dp to pixels, rounding up; 0 stays 0. */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    /** Reads density, window size and status bar height from the context's resources. */
    public static void checkDisplaySize(Context context, Configuration newConfiguration) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
        dialogWith = metrics.widthPixels;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : dp(24);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /** Runs the runnable on the main thread after delay ms; with no delay, at once when already there. */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else if (delay == 0) {
            handler().post(runnable);
        } else {
            handler().postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }

    /** True on screens at least 600dp wide. */
    public static boolean isTablet() {
        return ApplicationLoader.applicationContext != null
                && ApplicationLoader.applicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The UI typeface, the font chosen in the app's font picker; loaded once and dropped by refreshTypeface. */
    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = getDialogTypeface(FontManager.getInstance().getCurrentFont().getFontFile());
        }
        return typeface;
    }

    /** Forgets the loaded typefaces, so the next lookup reads them again. */
    public static void refreshTypeface() {
        synchronized (typefaces) {
            typefaces.clear();
        }
        typeface = null;
    }

    /** Loads a font from the assets, falling back to the system bold font when it is missing. */
    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaces) {
            Typeface result = typefaces.get(assetPath);
            if (result == null) {
                try {
                    result = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                } catch (Exception e) {
                    result = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                }
                typefaces.put(assetPath, result);
            }
            return result;
        }
    }

    /** A typeface for the dialog list from the named font file under fonts/. */
    public static Typeface getDialogTypeface(String fontFile) {
        return getTypeface(fontFile.startsWith("fonts/") ? fontFile : "fonts/" + fontFile);
    }

    /** Converts centimetres to pixels along x or y. */
    public static float getPixelsInCM(float cm, boolean isX) {
        DisplayMetrics metrics = ApplicationLoader.applicationContext.getResources().getDisplayMetrics();
        return (cm / 2.54f) * (isX ? metrics.xdpi : metrics.ydpi);
    }

    /** Eases a snap distance ratio (0..1) the way scrolling snaps do. */
    public static float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f;
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    public static void addToClipboard(CharSequence str) {
        ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", str));
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static boolean showKeyboard(View view) {
        if (view == null) {
            return false;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The bottom system inset over the view's window, in pixels. */
    public static int getViewInset(View view) {
        if (view == null || view.getRootWindowInsets() == null) {
            return 0;
        }
        WindowInsets insets = view.getRootWindowInsets();
        return insets.getStableInsetBottom();
    }

    /** Link movement that opens tapped links in text views. */
    public static class LinkMovementMethodMy extends LinkMovementMethod {
    }
}
