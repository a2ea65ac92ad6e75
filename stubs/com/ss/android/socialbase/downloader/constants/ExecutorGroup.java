package com.ss.android.socialbase.downloader.constants;

/** Stand-in for the downloader core's executor group marker. */
public @interface ExecutorGroup {
}
