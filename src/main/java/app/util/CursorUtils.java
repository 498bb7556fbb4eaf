package app.util;

import android.database.Cursor;

import androidx.annotation.Nullable;

/**
 * Utility methods for {@link Cursor}.
 */
public final class CursorUtils {
    /**
     * Closes the cursor if it's not null and not already closed.
     *
     * @param cursor the cursor
     */
    public static void closeQuietly(@Nullable Cursor cursor) {
        // The isClosed() check means calling this twice on one cursor closes it only once.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
