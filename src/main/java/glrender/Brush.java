package glrender;

/**
 * How a brush stamps: spacing between stamps as a share of the stamp radius, stamp opacity, a
 * fixed stamp angle in radians (0 follows the stroke) and a size scale.
 */
public class Brush {
    private final float spacing;
    private final float alpha;
    private final float angle;
    private final float scale;

    public Brush(float spacing, float alpha, float angle, float scale) {
        this.spacing = spacing;
        this.alpha = alpha;
        this.angle = angle;
        this.scale = scale;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAngle() {
        return angle;
    }

    public float getScale() {
        return scale;
    }
}
