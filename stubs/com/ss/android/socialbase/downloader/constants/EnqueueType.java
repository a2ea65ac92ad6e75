package com.ss.android.socialbase.downloader.constants;

/** Stand-in for the downloader core's queue policy. */
public enum EnqueueType {
    ENQUEUE_NONE, ENQUEUE_HEAD, ENQUEUE_TAIL
}
