package com.ss.android.socialbase.appdownloader.contract;

/** Stand-in for the app downloader's go-ahead of an intercepted install. */
public interface InstallCallback {
    void onContinue();
}
