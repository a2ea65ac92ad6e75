package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the downloader core's installer-opened hook. */
public interface IOpenInstallerListener {
    void onOpenInstaller(DownloadInfo info, String packageName);
}
