/*
 * Lets the user pick an image, crops it to a centered circle and saves the result as a PNG in the
 * pictures folder. The first button launches a content picker, and the result comes back through
 * onActivityResult, which decodes it into the shared bitmap field. The second button needs that
 * field to be set; it then runs makeAvatar, previews the circle, writes it to disk and has the
 * media scanner index it. A failed load leaves bitmap null, so the save button shows a hint
 * instead of cutting.
 */
package com.dornera.toolbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.InputStream;

import app.callback.ToastBuilder;

import app.util.UpdateUtils;

public class AvatarMakeActivity extends AppCompatActivity {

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
     * Ties the picker launched by the first button to the check in onActivityResult, so both must
     * use this same value.
     */
    public final int REQ_CD_IMAGE = 101;
    /**
     * Holds the last successfully decoded pick. It is null until a pick succeeds and is set back
     * to null when decoding fails.
     */
    private Bitmap bitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_make);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.头像制作));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 选择图片
        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 居中裁成正方形再切成圆形头像，保存到相册
        button2.setOnClickListener(view -> {
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            Bitmap avatar = makeAvatar(bitmap);
            img.setImageBitmap(avatar);
            // Saves under Pictures/<app name>/ with a millisecond timestamp in the name, so each
            // save gets a new file; a null return means the write failed.
            String path = UpdateUtils.saveBitmapToFile(this, avatar, "/" + Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name) + "/", "avatar_" + System.currentTimeMillis() + ".png");
            if (path == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            ToastBuilder.create(this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    /**
     * Returns a new size×size bitmap holding the largest centered circle of source, transparent
     * outside the circle; source itself is not changed. Example: a 400×300 source gives size 300,
     * the shader shifts left by 50 so source columns 50–349 fill the square, and a circle of
     * radius 150 is drawn at (150,150).
     */
    public static Bitmap makeAvatar(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The negative offsets move the centered square of the source to the bitmap origin; for a
        // square source both offsets are 0.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap avatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The anti-alias flag on the paint smooths the circle edge; pixels outside the circle keep
        // the new bitmap's transparent start value.
        new Canvas(avatar).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return avatar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other requests, cancelled picks and results without a content URI.
        if (requestCode != REQ_CD_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // try-with-resources closes the stream. Any exception while opening or decoding becomes a
        // null bitmap, and decodeStream itself returns null for data it can't decode.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        img.setImageBitmap(bitmap);
    }
}
