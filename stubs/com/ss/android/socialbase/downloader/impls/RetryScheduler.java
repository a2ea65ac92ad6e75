package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the downloader core's retry scheduler: a paused task waiting for wifi is queued again. */
public class RetryScheduler {
    private static final RetryScheduler INSTANCE = new RetryScheduler();

    public static RetryScheduler getInstance() {
        return INSTANCE;
    }

    public void tryStartScheduleRetry(DownloadInfo info) {
        if (info != null && info.getStatus() == -2) {
            info.setStatus(1);
        }
    }
}
