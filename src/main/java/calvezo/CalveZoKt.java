/*
 * Static entry points that build a Flow from a Producer, with or without a supplied context, by
 * delegating to FlowImpl.
 */
package calvezo;

import functions.Producer;

public final class CalveZoKt extends CalveZo {

    public static <T> Flow<T> flowFrom(final Producer<? extends T> coroutine) {
        return FlowImpl.create(coroutine);
    }

    public static <T> Flow<T> flowFromContext(final kotlin.b_2 context, final Producer<? extends T> block) {
        return FlowImpl.createWithContext(context, block);
    }
}
