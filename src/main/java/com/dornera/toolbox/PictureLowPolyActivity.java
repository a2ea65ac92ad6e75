package com.dornera.toolbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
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

import java.util.Random;

import app.callback.ToastBuilder;
import app.util.UpdateUtils;

public class PictureLowPolyActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_picture_low_poly);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.LowPoly图片生成));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 选择图片
        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 生成 LowPoly 图并保存
        button2.setOnClickListener(view -> {
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            Bitmap result = lowPoly(bitmap, 24, new Random());
            img.setImageBitmap(result);
            String path = UpdateUtils.saveBitmapToFile(this, result, "/" + Environment.DIRECTORY_PICTURES + "/", "lowpoly_" + System.currentTimeMillis() + ".png");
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

    /**
     * 把图片分成边长约 cell 的网格，网格点随机错开，每格切成两个三角形，
     * 三角形用其重心处的颜色填满。
     */
    public static Bitmap lowPoly(Bitmap src, int cell, Random random) {
        int width = src.getWidth();
        int height = src.getHeight();
        int cols = Math.max(1, width / cell);
        int rows = Math.max(1, height / cell);
        float[][] xs = new float[rows + 1][cols + 1];
        float[][] ys = new float[rows + 1][cols + 1];
        for (int r = 0; r <= rows; r++) {
            for (int c = 0; c <= cols; c++) {
                xs[r][c] = (float) c * width / cols;
                ys[r][c] = (float) r * height / rows;
                if (r > 0 && r < rows && c > 0 && c < cols) {
                    xs[r][c] += (random.nextFloat() - 0.5f) * width / cols * 0.6f;
                    ys[r][c] += (random.nextFloat() - 0.5f) * height / rows * 0.6f;
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                fillTriangle(canvas, paint, src, xs[r][c], ys[r][c], xs[r][c + 1], ys[r][c + 1], xs[r + 1][c + 1], ys[r + 1][c + 1]);
                fillTriangle(canvas, paint, src, xs[r][c], ys[r][c], xs[r + 1][c + 1], ys[r + 1][c + 1], xs[r + 1][c], ys[r + 1][c]);
            }
        }
        return out;
    }

    private static void fillTriangle(Canvas canvas, Paint paint, Bitmap src, float x1, float y1, float x2, float y2, float x3, float y3) {
        int cx = Math.min(src.getWidth() - 1, Math.max(0, (int) ((x1 + x2 + x3) / 3)));
        int cy = Math.min(src.getHeight() - 1, Math.max(0, (int) ((y1 + y2 + y3) / 3)));
        paint.setColor(src.getPixel(cx, cy));
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, paint);
    }
}
