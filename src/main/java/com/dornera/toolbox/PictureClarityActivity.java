package com.dornera.toolbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.util.UriBitmap;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.callback.ToastBuilder;
import app.util.UpdateUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PictureClarityActivity extends AppCompatActivity {

    public static final int REQ_CD_IMAGE = 101;

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;

    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_clarity);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(titleRes()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 图片以 PNG 发给服务（清晰度提升或黑白图上色），返回的图片显示并保存
        button2.setOnClickListener(view -> {
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            Request request = new Request.Builder().url(getString(urlRes()))
                    .post(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> showResult(null));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] bytes = response.body().bytes();
                    Bitmap result = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                    runOnUiThread(() -> showResult(result));
                }
            });
        });
    }

    protected int titleRes() {
        return R.string.图片清晰度提升;
    }

    protected int urlRes() {
        return R.string.clarity_url;
    }

    protected String filePrefix() {
        return "clarity_";
    }

    private void showResult(Bitmap result) {
        String path = result == null ? null : UpdateUtils.saveBitmapToFile(this, result, "/" + Environment.DIRECTORY_PICTURES + "/", filePrefix() + System.currentTimeMillis() + ".png");
        if (path == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        img.setImageBitmap(result);
        ToastBuilder.create(this).setTitle(R.string.转换成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CD_IMAGE && resultCode == RESULT_OK && data != null) {
            bitmap = UriBitmap.decode(this, data.getData(), 1024);
            img.setImageBitmap(bitmap);
        }
    }
}
