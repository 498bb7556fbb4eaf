package effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.Premium.StarParticlesView;

/**
 * Header background of the league's dialogs and invite page: a flat bitmap stretched over the
 * view, with a slowly pulsing glow that runs from the start colour in the middle to the star
 * colour at the rim. Callers stack it above its particles view, so it draws that view's stars
 * over its own background; pausing it pauses them.
 */
public class StarBackgroundView extends View {

    /** Colour keys of the glow; apply() takes them into use. */
    public static class Config {
        public int startColor = Theme.key_premiumGradientBackground2;
        public int starColor = Theme.key_premiumGradientBackground1;
        private StarBackgroundView view;

        /** Rebuilds the glow with the current keys. */
        public void apply() {
            view.glowPaint.setShader(null);
            view.invalidate();
        }
    }

    public final Config config = new Config();
    /** 1 = centred round glow (dialog headers), 0 = glow along the bottom edge (page header). */
    private final int mode;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private Bitmap backgroundBitmap;
    private StarParticlesView starParticlesView;
    private boolean paused = true;

    public StarBackgroundView(Context context, int mode) {
        super(context);
        this.mode = mode;
        config.view = this;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        invalidate();
    }

    /** The particles that this background drives; they follow its paused state. */
    public void setStarParticlesView(StarParticlesView view) {
        starParticlesView = view;
        if (view != null) {
            view.setPaused(paused);
        }
    }

    /** Stops or restarts the pulse and the linked particles. */
    public void setPaused(boolean value) {
        paused = value;
        if (starParticlesView != null) {
            starParticlesView.setPaused(value);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        glowPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (backgroundBitmap != null) {
            bounds.set(0, 0, w, h);
            canvas.drawBitmap(backgroundBitmap, null, bounds, bitmapPaint);
        }
        float cx = w / 2f;
        float cy = mode == 1 ? h / 2f : h;
        float radius = Math.max(1, mode == 1 ? Math.min(w, h) / 2f : w / 2f);
        if (glowPaint.getShader() == null) {
            int start = Theme.getColor(config.startColor);
            int rim = Theme.getColor(config.starColor) & 0x00ffffff;
            glowPaint.setShader(new RadialGradient(cx, cy, radius, start, rim, Shader.TileMode.CLAMP));
        }
        // The glow breathes between 60% and 100% opacity over four seconds.
        double phase = (SystemClock.uptimeMillis() % 4000) / 4000.0 * Math.PI * 2;
        glowPaint.setAlpha((int) (255 * (0.8 + 0.2 * Math.sin(phase))));
        canvas.drawCircle(cx, cy, radius, glowPaint);
        if (starParticlesView != null) {
            // The stars keep the particles view's coordinates, shifted into this view's.
            canvas.save();
            canvas.translate(starParticlesView.getLeft() - getLeft(), starParticlesView.getTop() - getTop());
            starParticlesView.drawable.g(canvas);
            canvas.restore();
        }
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
