package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

/** Stand-in for the ad download SDK's placeholder event labels (none given). */
public class EmptyDownloadEventConfig extends AdDownloadEventConfig {
}
