package app.math;

/**
 * The integers from first towards last (inclusive) in steps of step.
 */
public final class IntStepRange {
    public final int first;
    public final int last;
    public final int step;

    public IntStepRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }
}
