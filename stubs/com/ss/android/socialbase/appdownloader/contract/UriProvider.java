package com.ss.android.socialbase.appdownloader.contract;

import android.net.Uri;

/** Stand-in for the app downloader's apk uri hook (the host may set one). */
public interface UriProvider {
    Uri getUri(int downloadId, String authority, String path);
}
