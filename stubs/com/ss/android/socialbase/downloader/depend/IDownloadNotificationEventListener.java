package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the downloader core's notification event hook. */
public interface IDownloadNotificationEventListener {
    void onNotificationEvent(int event, DownloadInfo info, String packageName, String extra);

    boolean interceptAfterNotificationSuccess(boolean notificationBarOpen);
}
