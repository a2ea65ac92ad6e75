/*
 * Opens a fresh thread and connection for each call and keeps neither; the listener receives the
 * first value of each named header, or an empty map when the request fails.
 */
package com.ss.android.socialbase.downloader.network.connectionpool;

import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the downloader core's pre-connector: a HEAD request on a worker thread. */
public class DownloadPreconnecter {
    public static void asyncFetchHttpHeadInfo(final String url, final IFetchHttpHeadInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                        if (e.getKey() != null && !e.getValue().isEmpty()) {
                            headers.put(e.getKey(), e.getValue().get(0));
                        }
                    }
                    connection.disconnect();
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    listener.onFetchFinished(headers);
                }
            }
        }).start();
    }
}
