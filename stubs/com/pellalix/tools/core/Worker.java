// Stand-in for the SMS SDK vendor's tools module: a named thread that runs posted tasks in order.
package com.pellalix.tools.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class Worker {

    private final HandlerThread thread;
    private final Handler handler;

    public Worker(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(final Runnable runnable) {
        handler.post(() -> {
            // one failing task must not end the worker
            try {
                runnable.run();
            } catch (Throwable throwable) {
                Log.e("Worker", "task failed", throwable);
            }
        });
    }

    void quit() {
        thread.quitSafely();
    }
}
