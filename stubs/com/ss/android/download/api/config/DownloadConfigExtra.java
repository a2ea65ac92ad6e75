package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's extra switches (set by the host; none here). */
public interface DownloadConfigExtra {
    boolean isBlocked();

    boolean isExtraEnabled();
}
