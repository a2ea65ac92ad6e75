package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's status config (set by the host; none here). */
public interface StatusListener extends DownloadConfig {
}
