package com.ss.android.download.api.config;

import android.webkit.ValueCallback;

import java.util.Map;

/** Stand-in for the ad download SDK's host network hook (set by the host; none here). */
public interface DownloadCallback {
    void request(String url, byte[] body, String contentType, int flags, RequestCallback callback);

    void sendEvent(String method, String data, Map<String, Object> params, ValueCallback<String> callback);
}
