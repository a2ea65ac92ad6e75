package com.ss.android.downloadlib.jump;

import android.os.AsyncTask;

/** Stand-in for the ad download SDK's async task launcher: runs it on the pool executor. */
public class AsyncRunner {
    @SuppressWarnings("unchecked")
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
