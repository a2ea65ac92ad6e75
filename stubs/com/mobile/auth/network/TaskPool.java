// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the thread pool of the authentication requests; a task
// can be marked cancelled when its watchdog gives up on it.
package com.mobile.auth.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskPool {

    private static final TaskPool INSTANCE = new TaskPool();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "auth-task");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskPool getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Task task) {
        return executor.submit(task);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public abstract static class Task implements Runnable {
        private volatile boolean cancelled;

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }
}
