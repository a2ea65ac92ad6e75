/*
 * Base screen for the single-image tools. The first button picks an image, onActivityResult
 * decodes and shows it, and the second button hands the decoded bitmap to the subclass's process.
 * process may finish at once or later, but it must end by calling showResult. showResult displays
 * the result, saves it as a PNG under Pictures named from filePrefix plus a timestamp, and toasts
 * the outcome. Subclasses also supply the toolbar title through titleRes.
 */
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

import com.dornera.toolbox.util.UriBitmap;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.ToastBuilder;
import app.util.UpdateUtils;

/** 选一张图片、生成一张新图片、显示并保存的工具（黑白、毛玻璃、LowPoly、清晰度提升、上色） */
public abstract class PictureFilterActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker launch to the check in onActivityResult.
     */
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

    /**
     * Picked source image. showResult only changes what img displays, so pressing the second
     * button again processes the original pick, not the previous result.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_filter);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        // titleRes is called during onCreate, so a subclass must return a fixed resource that does
        // not depend on its own later setup.
        toolbar.setTitle(getString(titleRes()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 选择图片
        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 生成新图片，显示并保存
        button2.setOnClickListener(view -> {
            // Null both before any pick and after a decode that failed.
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            process(bitmap);
        });
    }

    protected abstract int titleRes();

    /** 保存的文件名前缀 */
    protected abstract String filePrefix();

    /** 由选中的图片生成新图片，交给 showResult（null 为失败） */
    protected abstract void process(Bitmap bitmap);

    /**
     * A null result skips saving, and a null path from saveBitmapToFile is treated as a failed
     * save; both end in the same failure toast. This sets the image view, so callers on a
     * background thread must switch to the UI thread first.
     */
    protected void showResult(Bitmap result) {
        String path = null;
        if (result != null) {
            img.setImageBitmap(result);
            path = UpdateUtils.saveBitmapToFile(this, result, "/" + Environment.DIRECTORY_PICTURES + "/", filePrefix() + System.currentTimeMillis() + ".png");
        }
        if (path == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
        } else {
            ToastBuilder.create(this).setTitle(R.string.转换成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CD_IMAGE && resultCode == RESULT_OK && data != null) {
            // A failed decode stores null, so the generate button refuses until another pick
            // succeeds.
            bitmap = UriBitmap.decode(this, data.getData(), 1024);
            img.setImageBitmap(bitmap);
        }
    }
}
