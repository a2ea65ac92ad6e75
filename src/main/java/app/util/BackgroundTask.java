/*
 * Each execute() starts a new plain thread; onPostRun is posted to the UI thread only after
 * doInBackground returns, so an exception there skips it.
 */
package app.util;

import android.app.Activity;

/**
 * 后台任务：execute() 在工作线程里跑 doInBackground()，跑完回到界面线程调用 onPostRun()。
 */
public abstract class BackgroundTask {

    /**
     * Used only to get back onto its UI thread.
     */
    public final Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    public abstract void onPostRun();

    public void execute() {
        new Thread(() -> {
            doInBackground();
            activity.runOnUiThread(this::onPostRun);
        }).start();
    }
}
