package com.ss.android.downloadlib.jump;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the ad download SDK's task chain: a step on a worker thread, then the next step. */
public class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public interface Task<I, O> {
        O apply(I input);
    }

    public static <I, O> Chain<I, O> submit(Task<I, O> task, I input) {
        return new Chain<>(task, input);
    }

    public static class Chain<I, O> {
        private final Task<I, O> task;
        private final I input;
        private Task<O, ?> next;

        Chain(Task<I, O> task, I input) {
            this.task = task;
            this.input = input;
        }

        public Chain<I, O> then(Task<O, ?> next) {
            this.next = next;
            return this;
        }

        public void execute() {
            POOL.execute(new Runnable() {
                @Override
                public void run() {
                    O out = task.apply(input);
                    if (next != null) {
                        next.apply(out);
                    }
                }
            });
        }
    }
}
