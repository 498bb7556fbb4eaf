package glrender;

/**
 * One piece of a brush stroke: its points, stamp size and brush. remainder holds the spacing
 * left over after the last stamp, written back by TextQuadRenderer.renderPath.
 */
public class PathData {
    private final Vec2[] points;
    private final float size;
    private final Brush brush;
    public double remainder;

    public PathData(Vec2[] points, float size, Brush brush) {
        this.points = points;
        this.size = size;
        this.brush = brush;
    }

    public int getCount() {
        return points.length;
    }

    public Vec2[] getPoints() {
        return points;
    }

    public float getSize() {
        return size;
    }

    public Brush getBrush() {
        return brush;
    }
}
