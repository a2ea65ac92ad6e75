package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's download config marker. */
public interface DownloadConfig {
}
