package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** Stand-in for the ad download SDK's no-op status listener. */
public class DefaultDownloadStatusChangeListener implements DownloadStatusChangeListener {
}
