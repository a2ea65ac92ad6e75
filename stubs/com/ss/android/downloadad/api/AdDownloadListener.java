package com.ss.android.downloadad.api;

/** Stand-in for the ad download SDK's cache flush hook. */
public interface AdDownloadListener {
    void scheduleCacheFlush(int opType);
}
