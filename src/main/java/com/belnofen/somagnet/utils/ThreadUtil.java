/*
 * One static main-looper Handler; post queues the runnable, so it runs later even when called on
 * the main thread.
 */
package com.belnofen.somagnet.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 切到主线程执行 */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
