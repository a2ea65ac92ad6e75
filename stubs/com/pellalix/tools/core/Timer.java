// Stand-in for the SMS SDK vendor's tools module: a one-shot timeout. Whoever stops it first wins:
// either the work (notTimeoutAndStop() returns true) or the timeout callback (runs once).
package com.pellalix.tools.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Timer {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "sms-timer");
        thread.setDaemon(true);
        return thread;
    });

    private final long timeoutMillis;
    private final Runnable onTimeout;
    private final AtomicBoolean finished = new AtomicBoolean(false);

    public Timer(long timeoutMillis, Runnable onTimeout) {
        this.timeoutMillis = timeoutMillis;
        this.onTimeout = onTimeout;
    }

    public void start() {
        SCHEDULER.schedule(() -> {
            if (finished.compareAndSet(false, true)) {
                onTimeout.run();
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public boolean notTimeoutAndStop() {
        return finished.compareAndSet(false, true);
    }
}
