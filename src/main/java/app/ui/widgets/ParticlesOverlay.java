/*
 * Shows a tinted 24dp icon centered in a frame, with an optional animated particle drawable around
 * it. setShowParticlesView sets the flag and requests a layout. While the flag is set, onLayout
 * places the particle area on the icon's center and dispatchDraw paints the particles beneath the
 * icon. The drawable is configured once at construction, with the same values ParticlesCell uses.
 */
package app.ui.widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.Premium.StarParticlesView;
import org.telegram.ui.Components.Premium.r1_2;
import org.telegram.ui.Components.c6_2;
import org.telegram.ui.Components.w9_2;

public class ParticlesOverlay extends FrameLayout {
    private StarParticlesView.Drawable particleSettings = new StarParticlesView.Drawable(6);
    private w9_2 icon;
    /**
     * Starts false, so particles are neither painted nor positioned until
     * setShowParticlesView(true) is called.
     */
    private boolean particlesShown;

    public ParticlesOverlay(Context context) {
        super(context);

        particleSettings.r = 6;
        particleSettings.s = 6;
        particleSettings.t = 6;

        particleSettings.q = true;
        particleSettings.o = 3f;

        particleSettings.x = 600;
        particleSettings.y = 500;
        particleSettings.f = true;
        particleSettings.S = 101;
        particleSettings.f();

        icon = new w9_2(context);
        // SRC_IN keeps the icon's shape but fills it entirely with the color from
        // Theme.F1(Theme.v9).
        icon.setColorFilter(new PorterDuffColorFilter(Theme.F1(Theme.v9), PorterDuff.Mode.SRC_IN));

        c6_2.e_2 drawable = new c6_2.e_2(r1_2.e().g, dp(24), dp(24));
        icon.setImageDrawable(drawable);
        addView(icon, LayoutHelper.e(24, 24, Gravity.CENTER));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (particlesShown) {
            particleSettings.g(canvas);
        }
        // New frames are requested every time, even while the particles are hidden.
        invalidate();
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The particle area follows the icon only while shown; i runs only when this layout pass
        // changed the frame's bounds.
        if (particlesShown) {
            float x = icon.getX() + icon.getWidth() / 2f;
            float y = icon.getPaddingTop() + icon.getY() + icon.getHeight() / 2f - dp(3);
            particleSettings.a.set(x - dp(4), y - dp(4), x + dp(4), y + dp(4));
            if (changed) {
                particleSettings.i();
            }
        }
    }

    public void setShowParticlesView(boolean b) {
        particlesShown = b;
        requestLayout();
    }
}
