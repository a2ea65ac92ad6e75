package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the downloader core's disk-space hook. */
public interface IDownloadDiskSpaceHandler {
    boolean cleanUpDisk(long requiredSize, long sizeDownloaded, IDownloadDiskSpaceCallback callback);
}
