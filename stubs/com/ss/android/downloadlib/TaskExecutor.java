package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for the ad download SDK's executors: a worker pool, a scheduler and the main thread. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable, boolean onMain) {
        if (onMain) {
            main.post(runnable);
        } else {
            pool.execute(runnable);
        }
    }

    public void submit(Runnable runnable, boolean onMain) {
        execute(runnable, onMain);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void executeAsync(Runnable runnable) {
        pool.execute(runnable);
    }

    public void submit(Runnable runnable) {
        pool.execute(runnable);
    }

    public void schedule(Runnable runnable, long delayMillis) {
        scheduler.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        schedule(runnable, delayMillis);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }
}
