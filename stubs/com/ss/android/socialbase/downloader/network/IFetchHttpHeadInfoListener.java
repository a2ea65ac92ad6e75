package com.ss.android.socialbase.downloader.network;

import java.util.Map;

/** Stand-in for the downloader core's head-request callback. */
public interface IFetchHttpHeadInfoListener {
    void onFetchFinished(Map<String, String> infoMap);
}
