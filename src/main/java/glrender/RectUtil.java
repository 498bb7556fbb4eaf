package glrender;

import android.graphics.RectF;

final class RectUtil {
    /** Swaps the edges where needed so that left <= right and top <= bottom. */
    static void normalize(RectF rect) {
        rect.sort();
    }
}
