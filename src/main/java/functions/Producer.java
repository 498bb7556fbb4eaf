package functions;

import calvezo.Flow;

/**
 * The body of a flow: emits its values, in order, to the collector it is given.
 */
public interface Producer<T> {
    void produce(Flow.Collector<? super T> out) throws Exception;
}
