package com.ss.android.socialbase.appdownloader.contract;

/** Stand-in for the app downloader's shown dialog. */
public interface DialogController {
    void show();

    boolean isShowing();
}
