package com.ss.android.download.api.model;

/** Stand-in for the ad download SDK's progress snapshot. */
public class DownloadShortInfo {
    public long id;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public String fileName;
}
