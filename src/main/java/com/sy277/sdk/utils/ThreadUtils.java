/*
 * Runs tasks either on the main thread through a Handler, or on one shared cached pool that reuses
 * idle threads and adds new ones as needed.
 */
package com.sy277.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnIOThread(Runnable runnable) {
        IO.execute(runnable);
    }
}
