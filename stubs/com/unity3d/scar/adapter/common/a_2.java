/*
 * Stand-in for the Unity SCAR adapter's signal dispatch group (the app names it by this short
 * name): passed through the signal collectors to the result handler.
 */
package com.unity3d.scar.adapter.common;

public class a_2 {
    private int pending;
    private Runnable onDone;

    public synchronized void enter() {
        pending++;
    }

    /** One task is done; the last one runs the callback given to notify. */
    public void leave() {
        Runnable run = null;
        synchronized (this) {
            pending--;
            if (pending <= 0 && onDone != null) {
                run = onDone;
                onDone = null;
            }
        }
        if (run != null) {
            run.run();
        }
    }

    /** Runs done once no task is pending (at once when none is). */
    public void notify(Runnable done) {
        synchronized (this) {
            if (pending > 0) {
                onDone = done;
                return;
            }
        }
        if (done != null) {
            done.run();
        }
    }
}
