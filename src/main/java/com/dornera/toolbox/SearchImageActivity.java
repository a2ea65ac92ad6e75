/*
 * Lets the user pick an image and shows the page an image-search service returns for it. Tapping
 * the fab starts a content picker. onActivityResult then reads the chosen image on a background
 * thread and posts its bytes to the R.string.search_image_url address with the activity's
 * OkHttpClient. The HTML body is handed back to the UI thread, which loads it into the WebView or
 * shows an error toast.
 */
package com.dornera.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.InputStream;

import app.callback.ToastBuilder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

public class SearchImageActivity extends AppCompatActivity {

    /**
     * One client per activity instance, reused for every upload.
     */
    private final OkHttpClient client = new OkHttpClient();

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;

    /**
     * Ties the picker's result back to onActivityResult.
     */
    public final int REQ_CD_IMAGE = 101;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_image);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.以图搜图));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        webView = findViewById(R.id.webView);

        // 选择图片，选好即上传搜索
        fab.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content Uri are ignored
        // without any message.
        if (requestCode != REQ_CD_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        String url = getString(R.string.search_image_url);
        // Stream and network reads run off the main thread; the WebView and the toast are touched
        // only inside runOnUiThread.
        new Thread(() -> {
            // 图片原样上传给以图搜图服务，返回的结果页显示在 webView 里
            String page = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // The whole image is held in memory, so its size sets the request body size.
                byte[] image = Okio.buffer(Okio.source(in)).readByteArray();
                Response response = client.newCall(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("image/*"), image)).build()).execute();
                // An unsuccessful response is closed and leaves page null, which leads to the
                // failure toast.
                if (response.isSuccessful()) page = response.body().string(); else response.close();
            } catch (Exception e) {
                // 上传失败时提示加载失败
            }
            // Copied into an effectively final local so the UI lambda can capture it.
            String result = page;
            runOnUiThread(() -> {
                if (result == null) {
                    ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                    return;
                }
                // Passing the service URL as base lets relative links in the returned page resolve
                // against it.
                webView.loadDataWithBaseURL(url, result, "text/html", "utf-8", null);
            });
        }).start();
    }
}
