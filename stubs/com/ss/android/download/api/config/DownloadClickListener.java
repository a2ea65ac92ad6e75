package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's click policy. */
public interface DownloadClickListener {
    boolean isVersionCheckEnabled();
}
