/*
 * Takes a shared video link, asks a parsing service for the cover image address, downloads the
 * cover and shows it in a card that can then be saved. The floating button starts an async OkHttp
 * call. Its callback runs on a background thread, performs the second, blocking download there,
 * and posts the result back with runOnUiThread, where the cover field is set. The save button
 * writes whatever cover holds, and cover stays null until a lookup succeeds.
 */
package com.dornera.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;

import app.callback.ToastBuilder;
import app.util.UpdateUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BiliBiliActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.button3)
    public MaterialButton button3;

    /**
     * One client is reused for both the service call and the image download.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Written only on the UI thread after a successful download, and read by the save button.
     */
    private Bitmap cover;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bili_bili);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.B站封面提取));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        fab.setOnClickListener(view -> {
            String link = textInputEditText.getText().toString();
            if (TextUtils.isEmpty(link)) {
                textInputLayout.setError(getString(R.string.请输入分享链接));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            // 把视频链接发给解析服务，它返回封面地址，再取回封面显示
            client.newCall(new Request.Builder().url(getString(R.string.bilibili_url) + Uri.encode(link)).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp runs failure callbacks off the UI thread, so the toast is posted back
                    // to it.
                    runOnUiThread(() -> showError());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Stays null unless the service answered with a success code and the address
                    // it returned yields a decodable image.
                    Bitmap bitmap = null;
                    try {
                        if (response.isSuccessful()) {
                            // The response body is trimmed and used as the image URL. This
                            // blocking call does not stall the UI because onResponse already runs
                            // on a background thread, and try-with-resources closes the image
                            // response.
                            try (Response image = client.newCall(new Request.Builder().url(response.body().string().trim()).build()).execute()) {
                                bitmap = BitmapFactory.decodeStream(image.body().byteStream());
                            }
                        }
                    } catch (Exception e) {
                        // 封面地址取不到图片时提示加载失败
                    } finally {
                        // Closes the service response on every path, including when the inner
                        // download throws.
                        response.close();
                    }
                    // The value is copied to an effectively final local so the UI lambda can
                    // capture it.
                    Bitmap result = bitmap;
                    runOnUiThread(() -> {
                        if (result == null) {
                            showError();
                            return;
                        }
                        cover = result;
                        // Animates the card as it becomes visible.
                        TransitionManager.beginDelayedTransition(root, new AutoTransition());
                        card.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(result);
                    });
                }
            });
        });

        // 保存封面
        button3.setOnClickListener(view -> {
            // Saves to /Pictures/ with a millisecond timestamp as the name; a null path gets the
            // same load-failed toast as a failed lookup.
            String path = UpdateUtils.saveBitmapToFile(this, cover, "/Pictures/", System.currentTimeMillis() + ".png");
            if (path == null) {
                showError();
                return;
            }
            ToastBuilder.create(this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    private void showError() {
        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
    }
}
