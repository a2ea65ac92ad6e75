package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the downloader core's cache-sync hook. */
public interface IDownloadCacheSyncStatusListener {
    void onStart();

    void onSuccess();
}
