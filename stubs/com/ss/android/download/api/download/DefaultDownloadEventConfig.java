package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

/** Stand-in for the ad download SDK's default event labels. */
public class DefaultDownloadEventConfig extends AdDownloadEventConfig {
    public static class Builder extends AdDownloadEventConfig.Builder {
    }
}
