package com.dornera.toolbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.dornera.toolbox.util.UriBitmap;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.ToastBuilder;
import app.util.UpdateUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PictureBlurActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_picture_blur);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.毛玻璃图片生成));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 选择图片
        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 生成毛玻璃效果图并保存
        button2.setOnClickListener(view -> {
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            // glide-transformations 的 BlurTransformation：缩小 3 倍后模糊半径 25，再放回原尺寸
            BitmapPool pool = Glide.get(this).getBitmapPool();
            Bitmap blurred = new BlurTransformation(25, 3).transform(this, BitmapResource.obtain(bitmap, pool), bitmap.getWidth(), bitmap.getHeight()).get();
            Bitmap result = Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true);
            img.setImageBitmap(result);
            String path = UpdateUtils.saveBitmapToFile(this, result, "/" + Environment.DIRECTORY_PICTURES + "/", "blur_" + System.currentTimeMillis() + ".png");
            if (path == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            } else {
                ToastBuilder.create(this).setTitle(R.string.转换成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
            }
        });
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
