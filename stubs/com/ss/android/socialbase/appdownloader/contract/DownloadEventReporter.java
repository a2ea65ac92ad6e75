package com.ss.android.socialbase.appdownloader.contract;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the app downloader's event reporter (the SDK core registers one). */
public interface DownloadEventReporter {
    void onPackageInstalled(Context context, String packageName);

    void onDownloadProgress(int downloadId, int eventType, String params, int downloadStatus, long extraValue);

    boolean shouldInterceptInstall(int installStep, boolean isSilentInstall);

    void onDownloadFailed(DownloadInfo downloadInfo);

    void onPackageNameSet(int downloadId, int downloadStatus, String params, String packageName, String extra);

    boolean hasPendingInstall();
}
