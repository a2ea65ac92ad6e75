package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the downloader core's disk-space callback. */
public interface IDownloadDiskSpaceCallback {
    void onDiskCleaned();
}
