package app.math;

/**
 * Comparisons, clamping and integer ranges that MathUtils forwards to. A clamp to an empty range
 * (min greater than max) is a caller's error and throws; a NaN value clamps to NaN.
 */
public class RangeSupport {

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static long min(long a, long b) {
        return Math.min(a, b);
    }

    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    public static double clamp(double v, double min, double max) {
        checkRange(min <= max, min, max);
        return v < min ? min : v > max ? max : v;
    }

    public static float clamp(float v, float min, float max) {
        checkRange(min <= max, min, max);
        return v < min ? min : v > max ? max : v;
    }

    public static int clamp(int v, int min, int max) {
        checkRange(min <= max, min, max);
        return v < min ? min : Math.min(v, max);
    }

    public static long clamp(long v, long min, long max) {
        checkRange(min <= max, min, max);
        return v < min ? min : Math.min(v, max);
    }

    /** The integers from start to endInclusive, one by one. */
    public static IntStepRange intRangeOf(int start, int endInclusive) {
        return new IntStepRange(start, endInclusive, 1);
    }

    /** The same range moved by offset: both ends shift, the step stays. */
    public static IntStepRange offsetRange(IntStepRange range, int offset) {
        return new IntStepRange(range.first + offset, range.last + offset, range.step);
    }

    /** The indices of size items from offset on: offset up to offset + size, exclusive. */
    public static IntSpan indexRange(int size, int offset) {
        return new IntSpan(offset, offset + size);
    }

    private static void checkRange(boolean ok, Object min, Object max) {
        if (!ok) {
            throw new IllegalArgumentException("Cannot clamp to an empty range: max " + max
                    + " is less than min " + min);
        }
    }
}
