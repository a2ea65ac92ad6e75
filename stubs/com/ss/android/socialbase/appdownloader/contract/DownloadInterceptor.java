package com.ss.android.socialbase.appdownloader.contract;

/** Stand-in for the app downloader's download interceptor (held by a task config). */
public interface DownloadInterceptor {
}
