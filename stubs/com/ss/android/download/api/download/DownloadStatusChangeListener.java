package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

/** Stand-in for the ad download SDK's download status listener (no-op defaults). */
public interface DownloadStatusChangeListener {
    default void onIdle() {
    }

    default void onDownloadStart(DownloadModel model, DownloadController controller) {
    }

    default void onDownloadActive(DownloadShortInfo info, int percent) {
    }

    default void onDownloadPaused(DownloadShortInfo info, int percent) {
    }

    default void onDownloadFailed(DownloadShortInfo info) {
    }

    default void onDownloadFinished(DownloadShortInfo info) {
    }

    default void onInstalled(DownloadShortInfo info) {
    }
}
