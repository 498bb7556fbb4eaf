package app.math;

/**
 * Builds closed ranges of comparable values.
 */
public final class RangeBuilders {
    public static BoundedRange<Float> rangeOf(float min, float max) {
        return new BoundedRange<>(min, max);
    }
}
