/*
 * Stand-in for the host client's StarParticlesView: small stars that drift, fade in and out and
 * respawn inside a rectangle. Its Drawable is configured through fields; some of the app's files
 * set the same settings under short names (q = useGradient, P = useBlur, Q = forceMaxAlpha,
 * M = checkBounds, f() = init()). The four flags are off unless set under either name, and init()
 * merges the two names of each into one setting.
 */
package org.telegram.ui.Components.Premium;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;
import java.util.Random;

public class StarParticlesView extends View {

    /** The particles and how they move; draw with g(canvas) each frame. */
    public static class Drawable {

        public static final int TYPE_STAR = 101;

        /** Where particles live, in the host view's pixels. */
        public final RectF a = new RectF();
        /** Particle sizes in dp: three size classes. */
        public int r = 4, s = 5, t = 6;
        /** Speed in dp per second. */
        public float o = 4f;
        /** Shortest lifetime in ms, and the random extra on top of it. */
        public long x = 2000, y = 1000;
        /** Particles start at the centre of the rectangle and spread out. */
        public boolean f;
        /** Shape: TYPE_STAR draws stars, other values dots. */
        public int S = TYPE_STAR;

        public boolean useGradient, useBlur, forceMaxAlpha, checkBounds;
        public boolean q, P, Q, M;

        private final int count;
        private final ArrayList<Particle> particles = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Random random = new Random();
        private final Path star = new Path();
        private long lastDraw;

        public Drawable(int count) {
            this.count = count;
        }

        /** Applies the settings and makes the particles. */
        public void init() {
            useGradient = q = useGradient || q;
            useBlur = P = useBlur || P;
            forceMaxAlpha = Q = forceMaxAlpha || Q;
            checkBounds = M = checkBounds || M;
            paint.setColor(0xffffffff);
            paint.setMaskFilter(useBlur ? new BlurMaskFilter(AndroidUtilities.dp(1), BlurMaskFilter.Blur.NORMAL) : null);
            particles.clear();
            for (int i = 0; i < count; i++) {
                particles.add(new Particle());
            }
            i();
        }

        public void f() {
            init();
        }

        /** Places every particle again inside the current rectangle. */
        public void i() {
            long now = SystemClock.uptimeMillis();
            for (Particle particle : particles) {
                particle.spawn(now);
            }
            if (useGradient && a.width() > 0) {
                paint.setShader(new LinearGradient(a.left, a.top, a.right, a.bottom,
                        Theme.getColor(Theme.key_premiumGradientBackground1), Theme.getColor(Theme.key_premiumGradientBackground2), Shader.TileMode.CLAMP));
            }
        }

        /** Moves the particles by the time since the last frame and draws them. */
        public void g(Canvas canvas) {
            long now = SystemClock.uptimeMillis();
            float dt = lastDraw == 0 ? 0 : Math.min(100, now - lastDraw) / 1000f;
            lastDraw = now;
            for (Particle particle : particles) {
                particle.step(now, dt);
                particle.draw(canvas);
            }
        }

        private class Particle {
            float px, py, vx, vy, size;
            long born, life;

            void spawn(long now) {
                if (f || a.isEmpty()) {
                    px = a.centerX();
                    py = a.centerY();
                } else {
                    px = a.left + random.nextFloat() * a.width();
                    py = a.top + random.nextFloat() * a.height();
                }
                double angle = random.nextDouble() * Math.PI * 2;
                float speed = AndroidUtilities.dp(o) * (0.5f + random.nextFloat());
                vx = (float) Math.cos(angle) * speed;
                vy = (float) Math.sin(angle) * speed;
                int[] sizes = {r, s, t};
                size = AndroidUtilities.dp(sizes[random.nextInt(3)]) / 2f;
                born = now;
                life = x + (y > 0 ? (long) (random.nextFloat() * y) : 0);
            }

            void step(long now, float dt) {
                px += vx * dt;
                py += vy * dt;
                boolean outside = checkBounds && !a.contains(px, py);
                if (now - born > life || outside) {
                    spawn(now);
                }
            }

            void draw(Canvas canvas) {
                float t = (SystemClock.uptimeMillis() - born) / (float) Math.max(1, life);
                float alpha = forceMaxAlpha ? 1f : (float) Math.sin(Math.PI * Math.min(1f, t));
                paint.setAlpha((int) (255 * alpha));
                if (S == TYPE_STAR) {
                    star.reset();
                    star.moveTo(px, py - size);
                    star.lineTo(px + size / 3, py - size / 3);
                    star.lineTo(px + size, py);
                    star.lineTo(px + size / 3, py + size / 3);
                    star.lineTo(px, py + size);
                    star.lineTo(px - size / 3, py + size / 3);
                    star.lineTo(px - size, py);
                    star.lineTo(px - size / 3, py - size / 3);
                    star.close();
                    canvas.drawPath(star, paint);
                } else {
                    canvas.drawCircle(px, py, size / 2, paint);
                }
            }
        }
    }

    /** The view's particles, under its two names. */
    public final Drawable drawable;
    public final Drawable c;
    private boolean paused;

    public StarParticlesView(Context context) {
        super(context);
        drawable = c = new Drawable(50);
        drawable.S = Drawable.TYPE_STAR;
    }

    /** Stops or restarts the animation. */
    public void setPaused(boolean value) {
        paused = value;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawable.a.set(0, 0, w, h);
        drawable.i();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable.g(canvas);
        if (!paused) {
            invalidate();
        }
    }
}
