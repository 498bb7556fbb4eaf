/*
 * Stand-in for the host client's AlertDialog: a real dialog with a title, a message or a custom
 * view, and up to two buttons; progress style 3 is a spinner. Its Builder holds one dialog, so
 * create() returns the same instance however often it is called and settings made after it still
 * apply before show(). Some of the app's files call the Builder's members under short names
 * (c = create, C = setTitle, s = setMessage, A = setPositiveButton, u = setNegativeButton,
 * J = setView, y = setOnDismissListener).
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class AlertDialog extends Dialog {

    public static final int ALERT_TYPE_MESSAGE = 0;
    public static final int ALERT_TYPE_SPINNER = 3;

    private final int progressViewStyle;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean canCancel = true;

    public AlertDialog(Context context, int progressStyle) {
        super(context);
        progressViewStyle = progressStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Theme.getColor(Theme.key_dialogBackground)));
        }
        // Only style 3 gets a spinner in this stub, and any other style falls through to the plain
        // title, message and buttons layout below, unlike the host client's dialog, which also
        // draws a progress view for its progress styles 1 and 2.
        if (progressViewStyle == ALERT_TYPE_SPINNER) {
            FrameLayout frame = new FrameLayout(context);
            ProgressBar progressBar = new ProgressBar(context);
            int padding = AndroidUtilities.dp(24);
            frame.setPadding(padding, padding, padding, padding);
            frame.addView(progressBar, new FrameLayout.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48), Gravity.CENTER));
            setContentView(frame);
            setCancelable(canCancel);
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int side = AndroidUtilities.dp(24);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTypeface(AndroidUtilities.getTypeface());
            titleView.setPadding(side, side, side, 0);
            layout.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            messageView.setPadding(side, AndroidUtilities.dp(12), side, AndroidUtilities.dp(8));
            layout.addView(messageView);
        }
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            layout.addView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (positiveText != null || negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
            if (negativeText != null) {
                buttons.addView(makeButton(context, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveText != null) {
                buttons.addView(makeButton(context, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            layout.addView(buttons);
        }
        setContentView(layout);
        setCancelable(canCancel);
    }

    private TextView makeButton(Context context, CharSequence text, DialogInterface.OnClickListener listener, int which) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        button.setTypeface(AndroidUtilities.getTypeface());
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(AndroidUtilities.dp(64));
        button.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(10), AndroidUtilities.dp(10), AndroidUtilities.dp(10));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
        return button;
    }

    /** Whether a back press or an outside tap may close the dialog. */
    public void setCanCancel(boolean value) {
        canCancel = value;
        setCancelable(value);
    }

    /** Builds the dialog step by step; every call applies to the one dialog it holds. */
    public static class Builder {

        private final AlertDialog alertDialog;

        public Builder(Context context) {
            this(context, ALERT_TYPE_MESSAGE);
        }

        public Builder(Context context, int progressViewStyle) {
            alertDialog = new AlertDialog(context, progressViewStyle);
        }

        public Builder setTitle(CharSequence title) {
            alertDialog.title = title;
            return this;
        }

        public Builder C(CharSequence title) {
            return setTitle(title);
        }

        public Builder setMessage(CharSequence message) {
            alertDialog.message = message;
            return this;
        }

        public Builder s(CharSequence message) {
            return setMessage(message);
        }

        public Builder setView(View view) {
            alertDialog.customView = view;
            return this;
        }

        public Builder J(View view) {
            return setView(view);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.positiveText = text;
            alertDialog.positiveListener = listener;
            return this;
        }

        public Builder A(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.negativeText = text;
            alertDialog.negativeListener = listener;
            return this;
        }

        public Builder u(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            alertDialog.setOnDismissListener(listener);
            return this;
        }

        public Builder y(DialogInterface.OnDismissListener listener) {
            return setOnDismissListener(listener);
        }

        public AlertDialog create() {
            return alertDialog;
        }

        public AlertDialog c() {
            return create();
        }

        public AlertDialog show() {
            alertDialog.show();
            return alertDialog;
        }
    }
}
