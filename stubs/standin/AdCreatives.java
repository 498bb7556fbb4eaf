/*
 * Stand-in helper shared by the ad SDK stand-ins: the small in-memory source of ad content a
 * loaded ad carries (title, body, call to action, advertiser, colour), and which unit ids fail to
 * load (none given, or marked by a test as having no fill).
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class AdCreatives {

    /** One ad's plain content. */
    public static final class Creative {
        public final String title;
        public final String body;
        public final String callToAction;
        public final String advertiser;
        public final int color;

        Creative(String title, String body, String callToAction, String advertiser, int color) {
            this.title = title;
            this.body = body;
            this.callToAction = callToAction;
            this.advertiser = advertiser;
            this.color = color;
        }

        /** The icon: a small square of the creative's colour. */
        public Bitmap icon() {
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            return bitmap;
        }

        public Drawable iconDrawable() {
            return new BitmapDrawable(null, icon());
        }
    }

    private static final Creative[] CREATIVES = {
            new Creative("Daily Weather", "Hour by hour forecasts for your city.", "Install", "weather.example", 0xFF3F88C5),
            new Creative("Word Puzzle", "A new crossword every morning.", "Play", "puzzle.example", 0xFF44AF69),
            new Creative("Budget Book", "Track what you spend in one tap.", "Open", "budget.example", 0xFFE4572E),
    };

    private static int next;
    private static final Set<String> noFill = new HashSet<>();

    private AdCreatives() {
    }

    /** The next creative, in turn, for each ad that loads. */
    public static synchronized Creative next() {
        Creative creative = CREATIVES[next];
        next = (next + 1) % CREATIVES.length;
        return creative;
    }

    /** Whether a load for this unit fails: no unit id, or one marked as having no fill. */
    public static synchronized boolean fails(String unitId) {
        return TextUtils.isEmpty(unitId) || noFill.contains(unitId);
    }

    /** Test helper: marks a unit as having no fill (true) or fills it again (false). */
    public static synchronized void setNoFill(String unitId, boolean none) {
        if (none) {
            noFill.add(unitId);
        } else {
            noFill.remove(unitId);
        }
    }
}
