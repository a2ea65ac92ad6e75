// Stand-in for BaseOkHttp's com.kongzue.baseokhttp.HttpRequest (not served by any registry here):
// a request builder over OkHttp (headers, form/multipart/JSON parameters, GET or POST) that hands
// the body text or the error to a ResponseListener on the main thread.
package com.kongzue.baseokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.baseokhttp.listener.ResponseListener;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private String jsonParameter;
    private ResponseListener responseListener;

    private HttpRequest(String url) {
        this.url = url;
    }

    /**
     * The context is ignored and the URL is sent as given, while BaseOkHttp puts its global
     * serviceUrl in front of a URL that is not a full one.
     */
    public static HttpRequest build(Context context, String url) {
        return new HttpRequest(url);
    }

    public HttpRequest addHeaders(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public HttpRequest addParameter(String key, Object value) {
        parameters.put(key, value);
        return this;
    }

    public HttpRequest setJsonParameter(String json) {
        jsonParameter = json;
        return this;
    }

    public HttpRequest setResponseListener(ResponseListener listener) {
        responseListener = listener;
        return this;
    }

    public void doGet() {
        try {
            HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : parameters.entrySet()) {
                target.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            send(request().url(target.build()).get().build());
        } catch (RuntimeException e) {
            deliver(null, e);
        }
    }

    public void doPost() {
        try {
            send(request().url(url).post(body()).build());
        } catch (RuntimeException e) {
            deliver(null, e);
        }
    }

    private Request.Builder request() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        return builder;
    }

    private RequestBody body() {
        if (jsonParameter != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParameter);
        }
        boolean hasFile = false;
        for (Object value : parameters.values()) {
            hasFile |= value instanceof File;
        }
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : parameters.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : parameters.entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return form.build();
    }

    private void send(Request request) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String text = r.body() == null ? "" : r.body().string();
                    if (r.isSuccessful()) {
                        deliver(text, null);
                    } else {
                        deliver(null, new IOException("HTTP " + r.code() + ": " + text));
                    }
                } catch (IOException e) {
                    deliver(null, e);
                }
            }
        });
    }

    private void deliver(String response, Exception error) {
        if (responseListener != null) {
            MAIN.post(() -> responseListener.onResponse(response, error));
        }
    }
}
