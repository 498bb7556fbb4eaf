package calvezo;

/**
 * A cold stream of values: nothing runs until collect, and each collect runs the producer anew.
 */
public interface Flow<T> {
    /** Runs the flow, handing each value to the collector; returns when the flow has ended. */
    void collect(Collector<? super T> collector) throws Exception;

    /** Receives the values of a flow. */
    interface Collector<T> {
        void emit(T value) throws Exception;
    }
}
