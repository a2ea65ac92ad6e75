/*
 * Builds a grey, semi-transparent PNG from two picked images so that it shows the first over a
 * white background and the second over a black one. The two request codes route each picker result
 * into surface or hidden. The combine button needs both to be set, then runs hide, shows and saves
 * the result under Pictures, and toasts the outcome. hide works at the surface picture's size and
 * stretches the hidden picture to fit it.
 */
package com.dornera.toolbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class PictureHideActivity extends AppCompatActivity {

    /**
     * Two distinct codes let onActivityResult tell which of the two pictures came back.
     */
    public static final int REQ_CD_SURFACE = 101;
    public static final int REQ_CD_HIDDEN = 102;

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
    @BindView(R.id.button3)
    public MaterialButton button3;

    // 表图：白色背景下看到的图；里图：黑色背景下看到的图
    private Bitmap surface;
    private Bitmap hidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_hide);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.隐藏图制作));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_SURFACE));
        button2.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_HIDDEN));

        // 合成隐藏图并保存为 PNG
        button3.setOnClickListener(view -> {
            if (surface == null || hidden == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            Bitmap result = hide(surface, hidden);
            img.setImageBitmap(result);
            // A null path is treated as a failed save.
            String path = UpdateUtils.saveBitmapToFile(this, result, "/" + Environment.DIRECTORY_PICTURES + "/", "hide_" + System.currentTimeMillis() + ".png");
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
        // A cancelled pick returns before either field changes, keeping the earlier choice.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQ_CD_SURFACE) {
            surface = UriBitmap.decode(this, data.getData(), 1024);
            img.setImageBitmap(surface);
        } else if (requestCode == REQ_CD_HIDDEN) {
            hidden = UriBitmap.decode(this, data.getData(), 1024);
            img.setImageBitmap(hidden);
        }
    }

    /**
     * 灰度的表图亮度压到 [0.5, 1]，里图压到 [0, 0.5]；
     * 取 alpha = 1 - 表 + 里、灰度 = 里 / alpha，则盖在白底上显出表图，盖在黑底上显出里图。
     */
    public static Bitmap hide(Bitmap surface, Bitmap hidden) {
        int width = surface.getWidth();
        int height = surface.getHeight();
        // The hidden image is stretched to the surface's exact width and height, ignoring aspect
        // ratio, so the two pixel arrays line up index for index.
        Bitmap scaled = Bitmap.createScaledBitmap(hidden, width, height, true);
        int[] top = new int[width * height];
        int[] bottom = new int[width * height];
        surface.getPixels(top, 0, width, 0, 0, width, height);
        scaled.getPixels(bottom, 0, width, 0, 0, width, height);
        for (int i = 0; i < top.length; i++) {
            // Example: a surface luminance of 0.6 gives light 0.8, and a hidden luminance of 0.4
            // gives dark 0.2.
            float light = 0.5f + luminance(top[i]) / 2;
            float dark = luminance(bottom[i]) / 2;
            // With those values alpha is 0.4 and dark / alpha is 0.5, so grey is 128. Over white
            // the pixel reads 0.5 × 0.4 + 0.6 = 0.8, and over black it reads 0.2. alpha stays
            // within [0, 1] because light is at least 0.5 and dark is at most 0.5.
            float alpha = 1 - light + dark;
            // dark never exceeds alpha, because alpha minus dark is 1 minus light, which is at
            // least 0, so min only guards float rounding. For a white surface pixel over a black
            // hidden pixel, alpha is 0 and 0/0 is NaN; Math.min passes NaN through, and Math.round
            // turns it into 0.
            int grey = Math.round(Math.min(1f, dark / alpha) * 255);
            top[i] = Color.argb(Math.round(alpha * 255), grey, grey, grey);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(top, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * Weighted luminance from 0 to 1 using the 0.299, 0.587 and 0.114 channel weights. Pure black
     * gives 0, and pure white gives about 1.
     */
    private static float luminance(int color) {
        return (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f;
    }
}
