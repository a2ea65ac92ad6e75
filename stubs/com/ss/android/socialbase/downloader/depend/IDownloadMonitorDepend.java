package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the downloader core's monitor hook (held by a task config). */
public interface IDownloadMonitorDepend {
}
