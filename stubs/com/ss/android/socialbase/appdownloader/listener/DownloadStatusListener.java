package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the app downloader's status listener (no-op defaults). */
public interface DownloadStatusListener {
    default void onDownloadStatus(DownloadInfo downloadInfo, BaseException e, int status) {
    }

    default void onStatusReport(DownloadInfo downloadInfo, boolean isAddListener) {
    }
}
