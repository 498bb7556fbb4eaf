package calvezo;

import java.util.concurrent.CountDownLatch;

import functions.Producer;

/**
 * A flow over a producer, run on the caller's thread or, when given a context, inside that
 * context while the collecting caller waits for it to end.
 */
public final class FlowImpl<T> implements Flow<T> {
    private final kotlin.b_2 context;
    private final Producer<? extends T> producer;

    private FlowImpl(kotlin.b_2 context, Producer<? extends T> producer) {
        this.context = context;
        this.producer = producer;
    }

    public static <T> Flow<T> create(Producer<? extends T> producer) {
        return new FlowImpl<>(null, producer);
    }

    public static <T> Flow<T> createWithContext(kotlin.b_2 context, Producer<? extends T> producer) {
        return new FlowImpl<>(context, producer);
    }

    @Override
    public void collect(Collector<? super T> collector) throws Exception {
        if (context == null) {
            producer.produce(collector);
            return;
        }
        // Runs the producer in the context and rethrows here whatever it threw there.
        Exception[] failure = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        context.execute(() -> {
            try {
                producer.produce(collector);
            } catch (Exception e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        done.await();
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
