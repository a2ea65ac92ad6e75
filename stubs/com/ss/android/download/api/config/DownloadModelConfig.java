package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's model policy (set by the host; none here). */
public interface DownloadModelConfig extends DownloadClickListener {
}
