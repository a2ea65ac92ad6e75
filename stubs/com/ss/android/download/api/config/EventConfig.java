package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadModel2;

/** Stand-in for the ad download SDK's event sink (set by the host; none here). */
public interface EventConfig {
    void reportEnabled(DownloadModel2 event);

    void report(DownloadModel2 event);
}
