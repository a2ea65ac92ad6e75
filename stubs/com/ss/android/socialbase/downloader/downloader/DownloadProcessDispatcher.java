package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;

/** Stand-in for the downloader core's cross-process dispatcher: one process here. */
public class DownloadProcessDispatcher {
    private static final DownloadProcessDispatcher INSTANCE = new DownloadProcessDispatcher();

    public static DownloadProcessDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean canResume(int id) {
        return Downloader.getInstance(null).canResume(id);
    }

    public INotificationClickCallback getNotificationClickCallback(int id) {
        return null;
    }
}
