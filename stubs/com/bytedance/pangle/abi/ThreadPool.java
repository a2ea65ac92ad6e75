package com.bytedance.pangle.abi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the plugin framework's worker pool. */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
