/*
 * Downloads the pictures of an image set from a share link: the link is sent URL-encoded to a
 * parsing service, and the lines of the reply that start with "http" fill the images list shown by
 * the grid adapter. The second button copies that list and downloads each URL on a background
 * thread. Each picture is saved as a numbered JPEG in a Pictures folder named after the app. The
 * saved files are then passed to the media scanner and the count is reported on the UI thread.
 */
package com.dornera.toolbox;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.adapter.PictureGridAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.callback.ToastBuilder;

import app.util.FileUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GifmakerPictureActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * A single client serves every download, so all requests share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Shared with the grid adapter; showResult fills it, and the download button reads a copy of
     * it.
     */
    private final ArrayList<String> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifmaker_picture);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.快手图集下载));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        rv.setAdapter(new PictureGridAdapter(this, images, false));

        // 把分享链接发给解析服务，它每行返回图集里的一张图片地址
        button1.setOnClickListener(view -> {
            String link = textInputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(link)) {
                textInputLayout.setError(getString(R.string.请输入分享链接));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            HttpRequest.build(this, getString(R.string.gifmaker_url) + Uri.encode(link)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    showResult(response);
                }
            }).doGet();
        });

        // 图集里的图片全部下载到 Pictures/工具箱
        button2.setOnClickListener(view -> {
            if (images.isEmpty()) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.没有找到图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            // The background loop works on a snapshot, so a new search that changes images on the
            // UI thread does not affect a download in progress.
            ArrayList<String> urls = new ArrayList<>(images);
            String folder = FileUtils.getExternalStoragePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name);
            new Thread(() -> {
                // The folder is created on the worker thread, right before the first file is
                // written into it.
                FileUtils.mkdirsIfNotExists(folder);
                // One time-based prefix is shared by the whole batch, and files are numbered from
                // 1: the first URL becomes "ks_<millis>_1.jpg", the second "_2.jpg", and so on.
                String name = "ks_" + System.currentTimeMillis();
                ArrayList<String> saved = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    File file = new File(folder, name + "_" + (i + 1) + ".jpg");
                    // execute() blocks, which is allowed only because this runs on the worker
                    // thread. try-with-resources closes each response.
                    try (Response response = client.newCall(new Request.Builder().url(urls.get(i)).build()).execute()) {
                        // A non-2xx response is skipped before any file is opened, so no empty
                        // file is left behind.
                        if (!response.isSuccessful()) continue;
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // The whole body is read into memory and written with a .jpg name,
                            // whatever its actual format is.
                            out.write(response.body().bytes());
                        }
                        saved.add(file.getPath());
                    } catch (IOException e) {
                        // On an I/O error any partly written file is removed, and the loop moves
                        // on to the next URL.
                        file.delete();
                    }
                }
                // Only files that were fully written are scanned.
                MediaScannerConnection.scanFile(this, saved.toArray(new String[0]), null, null);
                runOnUiThread(() -> {
                    // The count shows partial success; for example, 3 of 5 pictures saved gives a
                    // message ending in " (3)".
                    if (saved.isEmpty()) {
                        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                    } else {
                        ToastBuilder.create(this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + folder + " (" + saved.size() + ")").setBackgroundColor(getResources().getColor(R.color.success)).show();
                    }
                });
            }).start();
        });
    }

    /**
     * Unlike the download, this runs from the request callback and replaces the list in place. A
     * null response keeps the previous list.
     */
    private void showResult(String result) {
        if (result == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.解析失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        images.clear();
        for (String line : result.split("\n")) {
            if (line.trim().startsWith("http")) images.add(line.trim());
        }
        rv.getAdapter().notifyDataSetChanged();
        if (images.isEmpty()) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.没有找到图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
        }
    }
}
