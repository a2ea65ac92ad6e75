/*
 * Encodes typed text as a QR code, shows it and saves it as a PNG. The button checks the text box,
 * calls encode with a 600-pixel size, puts the bitmap in the image view and writes it to the
 * shared Pictures folder. encode turns ZXing's BitMatrix into a black-and-white ARGB bitmap, one
 * pixel per matrix cell.
 */
package com.dornera.toolbox;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Collections;

import app.callback.ToastBuilder;
import app.util.UpdateUtils;

public class QRCodeActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.button1)
    public MaterialButton button1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.二维码生成));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 文本编码成二维码，显示并保存
        button1.setOnClickListener(view -> {
            if (TextUtils.isEmpty(textInputEditText.getText())) {
                textInputLayout.setError(getString(R.string.请输入文本内容));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            // Clears any error from an earlier empty press.
            textInputLayout.setErrorEnabled(false);
            Bitmap result;
            try {
                result = encode(textInputEditText.getText().toString(), 600);
            } catch (WriterException e) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            img.setImageBitmap(result);
            String path = UpdateUtils.saveBitmapToFile(this, result, "/" + Environment.DIRECTORY_PICTURES + "/", "qrcode_" + System.currentTimeMillis() + ".png");
            // Only a successful save is reported; when the path is null the code is shown without
            // any toast.
            if (path != null) {
                ToastBuilder.create(this).setTitle(R.string.转换成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
            }
        });
    }

    /**
     * Returns a size-by-size bitmap; callers must handle the WriterException the encoder can
     * throw.
     */
    public static Bitmap encode(String text, int size) throws WriterException {
        // The character-set hint makes ZXing encode the text as UTF-8, so Chinese and other
        // non-Latin text is carried intact.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // Row-major buffer: pixel (x, y) sits at y*size + x, so size 600 needs 360,000 entries.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // matrix.get takes column then row; set modules become black and the rest white.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A stride of size matches the row-major layout of pixels.
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
