/*
 * Stand-in for the Unity SCAR adapter's utilities (the app names them by this short name): a()
 * runs a task on the main thread.
 */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class l_2 {

    private l_2() {
    }

    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
