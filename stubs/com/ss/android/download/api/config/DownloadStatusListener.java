package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's status hook (no members used). */
public interface DownloadStatusListener {
}
