package com.ss.android.downloadlib.jump;

/**
 * Stand-in for the ad download SDK's task chain: a step on a worker thread of the SDK's pool
 * (com.ss.android.downloadlib.TaskExecutor), then the next step.
 */
public class TaskExecutor {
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
            com.ss.android.downloadlib.TaskExecutor.getInstance().execute(new Runnable() {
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
