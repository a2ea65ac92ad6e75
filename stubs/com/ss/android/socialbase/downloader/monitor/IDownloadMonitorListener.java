package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Stand-in for the downloader core's monitor hook. */
public interface IDownloadMonitorListener {
    void monitorEvent(String service, JSONObject event, JSONObject metric, JSONObject extra);
}
