package glrender;

import android.graphics.PointF;

/**
 * A point or direction on the canvas. z is the pressure that scales the brush at a point: it
 * rides along with the receiver through add, subtract and scale, and distances ignore it.
 */
public class Vec2 {
    public final double x;
    public final double y;
    public final double z;
    /** Whether this point starts or ends its stroke, where stamps are drawn more opaque. */
    public boolean edge;

    public Vec2(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceTo(Vec2 other) {
        return Math.hypot(other.x - x, other.y - y);
    }

    public Vec2 subtract(Vec2 other) {
        return new Vec2(x - other.x, y - other.y, z);
    }

    public Vec2 add(Vec2 other) {
        return new Vec2(x + other.x, y + other.y, z);
    }

    public Vec2 scale(double factor) {
        return new Vec2(x * factor, y * factor, z);
    }

    public PointF toPointF() {
        return new PointF((float) x, (float) y);
    }
}
