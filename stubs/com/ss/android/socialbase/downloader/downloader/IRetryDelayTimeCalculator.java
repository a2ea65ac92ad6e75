package com.ss.android.socialbase.downloader.downloader;

/** Stand-in for the downloader core's retry delay hook (held by a task config). */
public interface IRetryDelayTimeCalculator {
}
