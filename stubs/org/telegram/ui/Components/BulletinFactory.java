/*
 * Stand-in for the host client's BulletinFactory: short messages shown at the bottom of a screen
 * for a few seconds. The app's files reach it under other names too (BulletinHelper.create /
 * setText, and M0 / G / r / Y in others); those delegate to the plain members.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

public class BulletinFactory {

    /** One message; show() puts it on screen. */
    public static class Bulletin {

        public static final int DURATION_SHORT = 1500;
        public static final int DURATION_LONG = 2750;

        private final Activity activity;
        private final CharSequence text;
        private final int color;
        private TextView view;

        Bulletin(Activity activity, CharSequence text, int color) {
            this.activity = activity;
            this.text = text;
            this.color = color;
        }

        /** Adds the message over the activity's content and removes it after 2.75 s. */
        public Bulletin show() {
            if (activity == null || activity.isFinishing()) {
                Toast.makeText(ApplicationLoader.applicationContext, text, Toast.LENGTH_SHORT).show();
                return this;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            view = new TextView(activity);
            view.setText(text);
            view.setTextColor(0xffffffff);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            int padding = AndroidUtilities.dp(14);
            view.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(AndroidUtilities.dp(6));
            background.setColor(color);
            view.setBackground(background);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.setMargins(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(8));
            content.addView(view, params);
            view.postDelayed(this::hide, DURATION_LONG);
            return this;
        }

        public Bulletin Y() {
            return show();
        }

        public void hide() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }

        public CharSequence getText() {
            return text;
        }
    }

    private final Activity activity;

    private BulletinFactory(Activity activity) {
        this.activity = activity;
    }

    public static BulletinFactory of(BaseFragment fragment) {
        return new BulletinFactory(fragment != null ? fragment.getParentActivity() : null);
    }

    public static BulletinFactory M0(BaseFragment fragment) {
        return of(fragment);
    }

    public static BulletinFactory create(BaseFragment fragment) {
        return of(fragment);
    }

    /** A message on a red background. */
    public Bulletin createErrorBulletin(CharSequence text) {
        return new Bulletin(activity, text, 0xffd64545);
    }

    public Bulletin G(CharSequence text) {
        return createErrorBulletin(text);
    }

    public Bulletin setText(CharSequence text) {
        return createErrorBulletin(text);
    }

    /** A plain message on a dark background. */
    public Bulletin createSimpleBulletin(CharSequence text) {
        return new Bulletin(activity, text, 0xe6222222);
    }

    public Bulletin r(CharSequence text) {
        return createSimpleBulletin(text);
    }
}
