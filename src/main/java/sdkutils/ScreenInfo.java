package sdkutils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in dp that banner sizes are fitted to, read at SDK start.
 */
public class ScreenInfo {
    private static int widthDp;
    private static int heightDp;

    public static void init(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        widthDp = Math.round(metrics.widthPixels / metrics.density);
        heightDp = Math.round(metrics.heightPixels / metrics.density);
    }

    public static int getWidthDp() {
        return widthDp;
    }

    public static int getHeightDp() {
        return heightDp;
    }
}
