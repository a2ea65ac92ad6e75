package com.ss.android.socialbase.appdownloader.contract;

/** Stand-in for the app downloader's external install hook. */
public interface ExternalInstallListener {
    boolean isInterceptEnabled();
}
