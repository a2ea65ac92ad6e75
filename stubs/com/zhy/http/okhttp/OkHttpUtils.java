// Stand-in for okhttputils' com.zhy.http.okhttp.OkHttpUtils (not served by any registry here):
// GET a URL over OkHttp and save the body through a FileCallBack, answering on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Accepts only a URL for its GET and shares one OkHttp client; the body is written to
 * destFileDir/destFileName with a progress post after each read of up to 8 KB, progress stays 0
 * when the length is unknown, every callback runs on the main thread, and an invalid URL reaches
 * onError with a null call.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url);
        }
    }

    public static class RequestCall {
        private final String url;

        RequestCall(String url) {
            this.url = url;
        }

        public void execute(FileCallBack callback) {
            Call call;
            try {
                call = CLIENT.newCall(new Request.Builder().url(url).build());
            } catch (RuntimeException e) {
                MAIN.post(() -> callback.onError(null, e, 0));
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful() || r.body() == null) {
                            throw new IOException("HTTP " + r.code());
                        }
                        File dir = new File(callback.destFileDir);
                        dir.mkdirs();
                        File file = new File(dir, callback.destFileName);
                        long total = r.body().contentLength();
                        long done = 0;
                        byte[] buffer = new byte[8192];
                        try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                float progress = total > 0 ? done * 1f / total : 0f;
                                MAIN.post(() -> callback.inProgress(progress, total, 0));
                            }
                        }
                        MAIN.post(() -> callback.onResponse(file, 0));
                    } catch (IOException e) {
                        MAIN.post(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
