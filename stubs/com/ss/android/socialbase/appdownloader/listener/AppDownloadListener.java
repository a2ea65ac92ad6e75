package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the app downloader's result listener. */
public interface AppDownloadListener {
    void onDownloadResult(DownloadInfo downloadInfo, BaseException e, int code);
}
