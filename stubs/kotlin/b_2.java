/*
 * Stand-in for a short-named Kotlin coroutine context: where a flow's producer is run.
 */
package kotlin;

import java.util.concurrent.Executor;

/** A coroutine context, reduced to the executor that runs code in it. */
public interface b_2 extends Executor {
}
