package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Stand-in for the downloader core's event hook. */
public interface InnerEventListener {
    void onEvent(int id, String extra, JSONObject params);

    void onUnityEvent(int id, String type, JSONObject extra);
}
