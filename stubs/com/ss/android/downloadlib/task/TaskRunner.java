package com.ss.android.downloadlib.task;

/** Stand-in for the ad download SDK's task runner: runs the task and answers its result. */
public class TaskRunner {
    public interface Task<T> {
        T execute();
    }

    public static <T> T runTask(Task<T> task) {
        return task.execute();
    }
}
