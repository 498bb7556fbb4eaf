/*
 * Shows the time left until a stored deadline as a bold, gradient-filled countdown in a 64dp-high
 * strip. setDate stores the deadline in milliseconds. A one-second CountDownTimer, created on
 * attach, calls refresh, which subtracts the current time from the deadline and passes the
 * difference to formatRemaining. The timer lives only between attach and detach, and
 * formatRemaining cancels it once the deadline has passed. onDraw rebuilds the text gradient
 * whenever the label's measured width changes.
 */
package app.ui.widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class CountdownView extends FrameLayout {

    private TextView textView;
    /**
     * Width the current gradient was built for; it starts at 0, so the first nonzero measurement
     * builds a gradient.
     */
    private int lastWidth;
    /**
     * Deadline on the same millisecond clock as getCurrentTimeMillis; it stays 0 until setDate is
     * called.
     */
    private long date;

    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
        // onDraw sets the gradient, so the layout draws even with no background.
        setWillNotDraw(false);

        textView = new TextView(context);
        textView.setTypeface(Typeface.create(AndroidUtilities.getTypeface(), Typeface.BOLD));
        textView.setTextColor(Theme.F1(Theme.v6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        textView.setGravity(Gravity.CENTER);
        addView(textView, LayoutHelper.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 21, 0, 21, 0));
    }

    @SuppressLint("DefaultLocale")
    private String formatRemaining(long remaining) {
        // At or past the deadline the ticking stops and the ended label replaces the clock; a
        // later reattach starts a new timer, which stops again once it ticks.
        if (remaining <= 0) {
            timer.cancel();
            return LocaleController.getString("LeagueEnded", R.string.LeagueEnded);
        }

        // Splits the milliseconds into whole days, hours, minutes and seconds, dropping any
        // leftover below a second. Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
        // second, shown as " 1", the EndDate string, then "01:01:01".
        final long days = remaining / (24 * 60 * 60 * 1000);
        remaining = remaining % (24 * 60 * 60 * 1000);

        final long hours = remaining / (60 * 60 * 1000);
        remaining = remaining % (60 * 60 * 1000);

        final long minutes = remaining / (60 * 1000);
        remaining = remaining % (60 * 1000);

        final long seconds = remaining / 1000;

        StringBuilder builder = new StringBuilder();
        // The day part appears only for a full day or more and is padded to two characters; under
        // a day the text is just hh:mm:ss, e.g. 59,000 ms gives 00:00:59.
        if (days > 0) {
            builder.append(String.format("%2d", days));
            builder.append(" ");
            builder.append(LocaleController.getString("EndDate", R.string.EndDate));
            builder.append(" ");
        }

        builder.append(String.format("%02d", hours));
        builder.append(":");
        builder.append(String.format("%02d", minutes));
        builder.append(":");
        builder.append(String.format("%02d", seconds));

        return builder.toString();
    }

    public void refresh() {
        // Reads the current time from ConnectionsManager instance 0.
        long currentTimeMillis = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

        long remaining = date - currentTimeMillis;

        textView.setText(formatRemaining(remaining));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Long.MAX_VALUE as the duration keeps the timer ticking every second with no practical
        // end, so onFinish has nothing to do; a fresh timer is made on every attach.
        timer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                refresh();
            }

            @Override
            public void onFinish() {
            }
        };

        timer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the ticks so refresh is no longer called for a detached view.
        timer.cancel();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gradient's span depends on the label width, so a new shader is built only when that
        // width changes, e.g. when the clock gains a day part, and is reused otherwise. It runs
        // from the label's bottom-left corner to 1.5 times its width at the top, with the end
        // colors clamped beyond that.
        if (lastWidth != textView.getMeasuredWidth()) {
            lastWidth = textView.getMeasuredWidth();
            LinearGradient textGradient = new LinearGradient(0, textView.getMeasuredHeight(), 1.5f * lastWidth, 0, new int[]{Theme.F1(Theme.Li), Theme.F1(Theme.Mi), Theme.F1(Theme.Ni), Theme.F1(Theme.Oi)}, new float[]{0f, 0.5f, 0.78f, 1f}, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(textGradient);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the incoming width spec but forces the height to exactly 64dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(64), MeasureSpec.EXACTLY));
    }

    public void setDate(long date) {
        // Only stores the deadline; the text changes on the next tick.
        this.date = date;
    }
}
