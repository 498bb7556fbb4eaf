/*
 * Paints a continuously animated particle drawable behind the children of a d2_2 cell, placed
 * around the center of its child b. The drawable is configured once in the constructor, painted
 * before the children on every frame, and repositioned on each layout.
 */
package app.ui.widgets;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;

import org.telegram.ui.Cells.d2_2;
import org.telegram.ui.Components.Premium.StarParticlesView;

public class ParticlesCell extends d2_2 {
    StarParticlesView.Drawable particleSettings;
    
    public ParticlesCell(Context context) {
        super(context);

        particleSettings = new StarParticlesView.Drawable(6);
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
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Particles are painted before super.dispatchDraw so the children draw over them;
        // invalidate requests the next frame at once, which keeps the animation running.
        particleSettings.g(canvas);

        invalidate();
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // An 8dp square centered on b, raised by 3dp and offset by b's top padding, is written
        // into the drawable's a rect; i runs only when the bounds changed.
        float x = b.getX() + b.getWidth() / 2f;
        float y = b.getPaddingTop() + b.getY() + b.getHeight() / 2f - dp(3);
        particleSettings.a.set(x - dp(4), y - dp(4), x + dp(4), y + dp(4));
        if (changed) {
            particleSettings.i();
        }
    }
}
