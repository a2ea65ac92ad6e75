package com.ss.android.socialbase.downloader.depend;

/** Stand-in for the downloader core's task dependency hook (held by a task config). */
public interface IDownloadDepend {
}
