package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the downloader core's wait-for-wifi listener. */
public interface IReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo info, int status, int errorCode);
}
