package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's install interception policy (set by the host; none here). */
public interface DownloadEventConfig {
    boolean isInterceptEnabled(boolean silentInstall);
}
