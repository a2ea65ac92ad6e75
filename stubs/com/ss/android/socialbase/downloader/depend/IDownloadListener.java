package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the downloader core's task listener (no-op defaults). */
public interface IDownloadListener {
    default void onStart(DownloadInfo info) {
    }

    default void onProgress(DownloadInfo info) {
    }

    default void onPause(DownloadInfo info) {
    }

    default void onSuccessed(DownloadInfo info) {
    }

    default void onFailed(DownloadInfo info, BaseException e) {
    }

    default void onCanceled(DownloadInfo info) {
    }
}
