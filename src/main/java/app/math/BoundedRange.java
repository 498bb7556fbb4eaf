package app.math;

/**
 * A closed range from start to endInclusive; empty when start is greater than endInclusive.
 */
public final class BoundedRange<T extends Comparable<? super T>> {
    public final T start;
    public final T endInclusive;

    public BoundedRange(T start, T endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }
}
