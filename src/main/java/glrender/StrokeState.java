package glrender;

import android.graphics.PointF;

import java.util.Arrays;

/**
 * The brush settings of the stroke being drawn and the stamps (quads) made for it so far, five
 * floats each: x, y, radius, rotation, alpha. A cursor, set per quad and advanced per float,
 * tells where add writes and read reads. A stroke holds at most MAX_QUADS stamps.
 */
public class StrokeState {
    public static final int MAX_QUADS = 1 << 16;
    private static final int FLOATS = 5;

    public float size;
    public float spacingFactor;
    public float alpha;
    public float angle;
    public float scale;
    /** The size at which a stamp's radius equals the path's size. */
    public float baseSize = 1;
    /** Spacing left over after the last stamp, carried into the next segment. */
    public double remainder;

    private float[] quads = new float[0];
    private int count;
    private int position;

    public int getCount() {
        return count;
    }

    /** Moves the cursor to the start of the given quad. */
    public void setPosition(int quad) {
        position = quad * FLOATS;
    }

    /** Returns the float at the cursor and moves past it. */
    public float read() {
        return quads[position++];
    }

    /** Makes room for the given number of quads after those already held. */
    public void prepare(int more) {
        ensure(Math.min(count + Math.max(more, 0), MAX_QUADS));
    }

    /**
     * Writes a stamp at quad index, or at the cursor when index is negative, and moves the cursor
     * past it. Returns false, writing nothing, once the stroke is full.
     */
    public boolean add(PointF point, float radius, float rotation, float alpha, int index) {
        int quad = index >= 0 ? index : position / FLOATS;
        if (quad >= MAX_QUADS) {
            return false;
        }
        ensure(quad + 1);
        position = quad * FLOATS;
        quads[position++] = point.x;
        quads[position++] = point.y;
        quads[position++] = radius;
        quads[position++] = rotation;
        quads[position++] = alpha;
        count = Math.max(count, quad + 1);
        return true;
    }

    /** Drops all stamps; the brush settings and remainder stay. */
    public void reset() {
        count = 0;
        position = 0;
    }

    private void ensure(int quadCount) {
        if (quads.length < quadCount * FLOATS) {
            quads = Arrays.copyOf(quads, Math.max(quadCount, quads.length / FLOATS * 2) * FLOATS);
        }
    }
}
