// Stand-in for the SMS SDK vendor's tools module (com.pellalix.tools, served by no registry):
// named worker threads, main-thread posting and a runnable that reports its own failures.
package com.pellalix.tools.core;

import android.os.Handler;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecutorManager {

    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private final Map<String, Worker> workers = new ConcurrentHashMap<>();
    private Handler mainHandler;

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public void registerWorker(String workerId) {
        workers.computeIfAbsent(workerId, Worker::new);
    }

    public void quitWorker(String workerId) {
        Worker worker = workers.remove(workerId);
        if (worker != null) {
            worker.quit();
        }
    }

    public Worker getWorker(String workerId) {
        return workerId == null ? null : workers.get(workerId);
    }

    public synchronized void postMain(SafeRunnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static String getErrorInfoFromException(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public abstract static class SafeRunnable implements Runnable {

        public abstract void onException(Throwable throwable);

        public abstract void safeRun();

        public void onFinal() {
        }

        @Override
        public final void run() {
            try {
                safeRun();
            } catch (Throwable throwable) {
                onException(throwable);
            } finally {
                onFinal();
            }
        }
    }
}
