package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.monitor.IDownloadMonitorListener;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/** Stand-in for the downloader core's component registry: app context, executors, hooks. */
public class DownloadComponentManager {
    private static Context appContext;
    private static final ExecutorService CPU = Executors.newFixedThreadPool(2);
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final InnerEventListener EVENT_LISTENER = new InnerEventListener() {
        @Override
        public void onEvent(int id, String extra, JSONObject params) {
        }

        @Override
        public void onUnityEvent(int id, String type, JSONObject extra) {
        }
    };
    private static IDownloadMonitorListener monitorListener;

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static synchronized void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static ExecutorService getCPUThreadExecutor() {
        return CPU;
    }

    public static void submitIOTask(Runnable runnable) {
        IO.execute(runnable);
    }

    public static Downloader getDownloadCache() {
        return Downloader.getInstance(appContext);
    }

    public static InnerEventListener getEventListener() {
        return EVENT_LISTENER;
    }

    public static IDownloadMonitorListener getDownloadMonitorListener() {
        return monitorListener;
    }

    /** A plain GET connection to url with the given headers. */
    public static IDownloadHttpConnection downloadWithConnection(boolean followRedirects, int maxBytes, String url, List<?> headers) throws IOException {
        // maxBytes and headers go unused here, so the request carries none of the given headers,
        // unlike the real component, which sends them.
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(followRedirects);
        return new IDownloadHttpConnection() {
            @Override
            public java.io.InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }
        };
    }
}
