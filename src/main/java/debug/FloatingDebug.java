/*
 * Controls one floating debug overlay on a LaunchActivity and defines the Item rows that describe
 * it. update adds a full-size FloatingDebugView when enabling. When disabling, it animates the
 * view out and then removes it. It can also persist the on/off choice in SharedConfig, which
 * isEnabled reads; show is update with remember set. The static floatingView is the shared state,
 * and non-null means an overlay is attached.
 */
package debug;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import org.telegram.messenger.SharedConfig;
import org.telegram.ui.Components.e7_2;
import org.telegram.ui.LaunchActivity;

public class FloatingDebug {

    /**
     * The constructor used fixes the type: title plus Runnable gives SIMPLE, title alone gives
     * HEADER, and title with value, max and listener gives SEEKBAR.
     */
    public enum ItemType {
        SIMPLE, HEADER, SEEKBAR
    }

    public static class Item {
        final ItemType type;
        final CharSequence title;

        float value;
        float max;
        e7_2.h_2 listener;
        Runnable action;

        public Item(CharSequence title, Runnable action) {
            this.type = ItemType.SIMPLE;
            this.title = title;
            this.action = action;
        }

        public Item(CharSequence title) {
            this.type = ItemType.HEADER;
            this.title = title;
        }

        public Item(CharSequence title, float value, float max, e7_2.h_2 listener) {
            this.type = ItemType.SEEKBAR;
            this.title = title;
            this.value = value;
            this.max = max;
            this.listener = listener;
        }
    }

    /**
     * Null when no overlay exists; update tests this reference, not the view's visibility, to
     * decide whether to add or remove.
     */
    private static FloatingDebugView floatingView;

    public static boolean isEnabled() {
        return SharedConfig.isFloatingDebugActive;
    }

    private static void removeView(LaunchActivity activity) {
        activity.E3().removeView(floatingView);
        floatingView = null;
    }

    public static boolean isShowing() {
        return floatingView != null && floatingView.isVisible();
    }

    public static void hide() {
        if (floatingView != null) {
            floatingView.hide();
        }
        // The reference is cleared at once, so a later update with enabled true builds a new view.
        floatingView = null;
    }

    public static void show(LaunchActivity activity, boolean enabled) {
        update(activity, enabled, true);
    }

    @SuppressLint("WrongConstant")
    public static void update(LaunchActivity activity, boolean enabled, boolean remember) {
        // No-op when the state already matches. For example, enabled true with an existing view
        // returns without saving, even if remember is true.
        if (enabled == (floatingView != null)) {
            return;
        }
        if (enabled) {
            floatingView = new FloatingDebugView(activity);
            activity.E3().addView(floatingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            floatingView.show();
        } else {
            // The view is detached and the field nulled only in the animation callback, so
            // floatingView stays non-null while the view animates out.
            floatingView.hideAnimated(() -> removeView(activity));
        }

        // The choice is written and saved only when remember is true.
        if (remember) {
            SharedConfig.isFloatingDebugActive = enabled;
            SharedConfig.saveConfig();
        }
    }
}
