/*
 * Static facade that forwards each min, max, clamp and range call unchanged to RangeSupport, and
 * rangeOf to RangeBuilders, so callers need only one class name.
 */
package app.math;

public final class MathUtils extends RangeSupport {

    /**
     * The only forwarder that goes to RangeBuilders rather than RangeSupport.
     */
    public static BoundedRange<Float> rangeOf(float min, float max) {
        return RangeBuilders.rangeOf(min, max);
    }

    public static float min(float a, float b) {
        // Calls stay qualified with RangeSupport: an unqualified min here would resolve to this
        // class's own overload and recurse.
        return RangeSupport.min(a, b);
    }

    public static int min(int a, int b) {
        return RangeSupport.min(a, b);
    }

    public static long min(long a, long b) {
        return RangeSupport.min(a, b);
    }

    public static float max(float a, float b) {
        return RangeSupport.max(a, b);
    }

    public static int max(int a, int b) {
        return RangeSupport.max(a, b);
    }

    public static long max(long a, long b) {
        return RangeSupport.max(a, b);
    }

    /**
     * Each clamp overload keeps its own type, so an int call picks the int version and never
     * widens to double.
     */
    public static double clamp(double v, double min, double max) {
        return RangeSupport.clamp(v, min, max);
    }

    public static float clamp(float v, float min, float max) {
        return RangeSupport.clamp(v, min, max);
    }

    public static int clamp(int v, int min, int max) {
        return RangeSupport.clamp(v, min, max);
    }

    public static long clamp(long v, long min, long max) {
        return RangeSupport.clamp(v, min, max);
    }

    public static IntStepRange intRangeOf(int start, int endInclusive) {
        return RangeSupport.intRangeOf(start, endInclusive);
    }

    public static IntStepRange offsetRange(IntStepRange range, int offset) {
        return RangeSupport.offsetRange(range, offset);
    }

    public static IntSpan indexRange(int size, int offset) {
        return RangeSupport.indexRange(size, offset);
    }
}
