// Stand-in for PRDownloader's com.downloader.PRDownloader (not served by any registry here):
// downloads a URL into dirPath/fileName over OkHttp on a worker thread and reports start,
// progress, completion and errors on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike PRDownloader, this stub needs no PRDownloader.initialize call and has no static pause,
 * resume or cancel by id, so a started download always runs to its end or its error.
 */
public final class PRDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IDS = new AtomicInteger();

    private PRDownloader() {
    }

    public static RequestBuilder download(String url, String dirPath, String fileName) {
        return new RequestBuilder(url, dirPath, fileName);
    }

    public interface OnStartOrResumeListener {
        void onStartOrResume();
    }

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnProgressListener {
        void onProgress(Progress progress);
    }

    public static final class RequestBuilder {
        private final String url, dirPath, fileName;

        RequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public static final class DownloadRequest {
        private final String url, dirPath, fileName;
        private OnStartOrResumeListener startListener;
        private OnProgressListener progressListener;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
            startListener = listener;
            return this;
        }

        /** A request is never paused here. */
        public DownloadRequest setOnPauseListener(OnPauseListener listener) {
            // The listener is dropped here, while PRDownloader calls it when a running download is
            // paused.
            return this;
        }

        /** A request is never cancelled here. */
        public DownloadRequest setOnCancelListener(OnCancelListener listener) {
            // The listener is dropped here, while PRDownloader calls it when a download is
            // cancelled.
            return this;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public int start(OnDownloadListener listener) {
            int id = IDS.incrementAndGet();
            EXECUTOR.execute(() -> run(listener));
            return id;
        }

        private void run(OnDownloadListener listener) {
            if (startListener != null) {
                MAIN.post(startListener::onStartOrResume);
            }
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                File dir = new File(dirPath);
                dir.mkdirs();
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            Progress progress = new Progress(done, total);
                            MAIN.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                MAIN.post(listener::onDownloadComplete);
            } catch (Exception e) {
                Error error = new Error(e);
                MAIN.post(() -> listener.onError(error));
            }
        }
    }
}
