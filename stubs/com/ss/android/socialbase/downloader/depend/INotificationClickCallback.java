package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the downloader core's notification click hook. */
public interface INotificationClickCallback {
    boolean onClickWhenSuccess(DownloadInfo info);

    boolean onClickWhenUnSuccess(DownloadInfo info);

    boolean onClickWhenInstalled(DownloadInfo info);
}
