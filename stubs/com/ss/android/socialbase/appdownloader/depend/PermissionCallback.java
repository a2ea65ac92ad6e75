package com.ss.android.socialbase.appdownloader.depend;

/** Stand-in for the app downloader's notification permission answer. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
