/*
 * Uploads the picked picture as a PNG POST body to the address in the string resource that urlRes
 * returns. It decodes the reply body as an image and passes it to showResult on the UI thread.
 * urlRes is the hook a subclass overrides to reuse this exchange with another service.
 */
package com.dornera.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 图片清晰度提升：图片以 PNG 发给服务，返回的图片显示并保存 */
public class PictureClarityActivity extends PictureFilterActivity {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected int titleRes() {
        return R.string.图片清晰度提升;
    }

    protected int urlRes() {
        return R.string.clarity_url;
    }

    @Override
    protected String filePrefix() {
        return "clarity_";
    }

    @Override
    protected void process(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and every pixel is uploaded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Request request = new Request.Builder().url(getString(urlRes()))
                .post(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // OkHttp runs the call and both callbacks off the main thread. Each outcome therefore
        // switches back with runOnUiThread before showResult touches views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showResult(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // A non-success status, or a body BitmapFactory cannot decode, yields null, which
                // showResult reports as a failed conversion.
                Bitmap result = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                runOnUiThread(() -> showResult(result));
            }
        });
    }
}
