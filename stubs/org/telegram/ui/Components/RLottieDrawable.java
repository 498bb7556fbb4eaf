/*
 * Stand-in for the host client's RLottieDrawable: the host plays Lottie files; here the animation
 * is a fixed number of frames of a pulsing circle that runs once when played.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.telegram.ui.ActionBar.Theme;

public class RLottieDrawable extends Drawable {

    /**
     * Frame count and speed are fixed here at 60 frames (0..59) of 16 ms each, unlike the host
     * drawable, which takes both from the animation file it loads.
     */
    private static final int FRAMES = 60;
    private static final long FRAME_MS = 1000 / 60;

    private final int rawRes;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentFrame;
    private boolean running;

    public RLottieDrawable(int rawRes, int width, int height) {
        this.rawRes = rawRes;
        this.width = width;
        this.height = height;
        paint.setColor(Theme.getColor(Theme.key_premiumGradientBackground2));
    }

    public int getRawRes() {
        return rawRes;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    /**
     * This stub ignores async and always sets the frame at once.
     */
    public void setCurrentFrame(int frame, boolean async) {
        currentFrame = Math.max(0, Math.min(FRAMES - 1, frame));
        invalidateSelf();
    }

    public void I0(int frame, boolean async) {
        setCurrentFrame(frame, async);
    }

    /** Runs from the current frame to the last. */
    public void start() {
        running = true;
        invalidateSelf();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float progress = currentFrame / (float) (FRAMES - 1);
        float radius = Math.min(b.width(), b.height()) / 2f * (0.6f + 0.4f * (float) Math.sin(Math.PI * progress));
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
        if (running) {
            if (currentFrame < FRAMES - 1) {
                currentFrame++;
                scheduleSelf(this::invalidateSelf, android.os.SystemClock.uptimeMillis() + FRAME_MS);
            } else {
                running = false;
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
