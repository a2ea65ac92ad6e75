package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

/** Stand-in for the downloader core's file-uri hook. */
public interface IDownloadFileUriProvider {
    Uri getUriForFile(String authority, String path);
}
