package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK's download control interface. */
public interface DownloadStatusController {
    void changeDownloadStatus();

    void cancelDownload();
}
