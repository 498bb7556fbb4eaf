/*
 * Stand-in helper shared by the ad SDK stand-ins (Google Mobile Ads, Yandex, Mintegral, Vungle,
 * Smaato, myTarget): the plain placeholder an ad shows (a solid colour and a word), the activity a
 * full-screen ad shows over, and SDK callbacks posted through the main Looper as the SDKs do.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdScreen {

    /** What a full-screen ad hears while its placeholder is up. */
    public interface Events {
        void onShown();

        void onClicked();

        void onClosed();
    }

    private static Activity resumed;
    private static Application watched;
    private static Dialog current;
    private static View currentWord;

    private AdScreen() {
    }

    /** Posts an SDK callback to the main thread, where the SDKs deliver theirs. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * Starts following the activity in front, as the SDKs do once given a context, so a
     * full-screen ad given only the application context can still show.
     */
    public static void watch(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof Application && app != watched) {
            // A new application (a new process, or a new test) starts with nothing in front.
            watched = (Application) app;
            resumed = null;
            current = null;
            currentWord = null;
            watched.registerActivityLifecycleCallbacks(new FrontActivity());
        }
        if (context instanceof Activity) {
            resumed = (Activity) context;
        }
    }

    /** Keeps the activity in front. */
    private static final class FrontActivity implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (resumed == activity) {
                resumed = null;
            }
        }

        // The other steps do not change which activity an ad shows over.
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }

    /** A solid tile with one word in its middle: the creative of banners and native media. */
    public static FrameLayout tile(Context context, String word, int color) {
        FrameLayout tile = new FrameLayout(context);
        tile.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        tile.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return tile;
    }

    /** Runs the impression once the view is on screen (attached to a window). */
    public static void onSeen(View view, Runnable impression) {
        if (view.isAttachedToWindow()) {
            post(impression);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(impression);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows a full-screen placeholder over the given activity, or the one in front when the
     * context is none. Tapping the word is a click; closing it ends the ad. False when there is no
     * activity to show over.
     */
    public static boolean show(Context context, String word, int color, Events events) {
        watch(context);
        Activity activity = context instanceof Activity ? (Activity) context : resumed;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = tile(activity, word, color);
        View text = root.getChildAt(0);
        text.setOnClickListener(v -> post(events::onClicked));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (current == dialog) {
                current = null;
                currentWord = null;
            }
            post(events::onClosed);
        });
        dialog.show();
        current = dialog;
        currentWord = text;
        post(events::onShown);
        return true;
    }

    /** Test helper: taps the word of the full-screen ad on screen; false when none is. */
    public static boolean clickShown() {
        return currentWord != null && currentWord.performClick();
    }

    /** Test helper: closes the full-screen ad on screen; false when none is. */
    public static boolean closeShown() {
        if (current == null) {
            return false;
        }
        current.dismiss();
        return true;
    }
}
