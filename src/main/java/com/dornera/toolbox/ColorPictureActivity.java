/*
 * Builds a solid-color image of a chosen size and saves it as a PNG. The width and height fields
 * start at the screen's pixel size. On click, the handler clears old errors and parses the color
 * first; an invalid color stops there, otherwise both sizes are checked. Only when all three
 * values are valid does it fill a new bitmap, preview it, write it under the pictures folder and
 * have the media scanner index it.
 */
package com.dornera.toolbox;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.ToastBuilder;

import app.util.UpdateUtils;

public class ColorPictureActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textInputLayout1)
    public TextInputLayout textInputLayout1;
    @BindView(R.id.textInputEditText1)
    public TextInputEditText textInputEditText1;
    @BindView(R.id.textInputLayout2)
    public TextInputLayout textInputLayout2;
    @BindView(R.id.textInputEditText2)
    public TextInputEditText textInputEditText2;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.img)
    public ImageView img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picture);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.纯色图制作));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 默认为手机屏幕大小
        textInputEditText1.setText(String.valueOf(getResources().getDisplayMetrics().widthPixels));
        textInputEditText2.setText(String.valueOf(getResources().getDisplayMetrics().heightPixels));

        // 按颜色值和宽高生成纯色图，保存到相册
        button1.setOnClickListener(view -> {
            // Clears errors from a previous attempt so that only the current problems are marked.
            textInputLayout.setErrorEnabled(false);
            textInputLayout1.setErrorEnabled(false);
            textInputLayout2.setErrorEnabled(false);
            int color;
            try {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names, and throws
                // IllegalArgumentException for anything else.
                color = Color.parseColor(textInputEditText.getText().toString().trim());
            } catch (IllegalArgumentException e) {
                textInputLayout.setError(getString(R.string.颜色值格式错误));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            // Both sizes are parsed before the check so that both fields can show their errors
            // after a single click.
            int width = parseSize(textInputEditText1, textInputLayout1);
            int height = parseSize(textInputEditText2, textInputLayout2);
            // parseSize has already marked the field for any value of zero or less.
            if (width <= 0 || height <= 0) return;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // eraseColor fills every pixel, including the alpha given by an #AARRGGBB value.
            bitmap.eraseColor(color);
            img.setImageBitmap(bitmap);
            // Saves under Pictures/<app name>/ with a millisecond timestamp in the name; a null
            // path means the write failed.
            String path = UpdateUtils.saveBitmapToFile(this, bitmap, "/" + Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name) + "/", "color_" + System.currentTimeMillis() + ".png");
            if (path == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            ToastBuilder.create(this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    /**
     * Returns the field's integer value, or 0 when the text is not a valid int (empty, non-digit
     * or beyond int range). Any result of zero or less marks the layout with an error, so -5 is
     * returned as -5 with the error set. It never clears an error itself, because the click
     * handler does that beforehand.
     */
    private int parseSize(TextInputEditText editText, TextInputLayout layout) {
        int size;
        try {
            size = Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            size = 0;
        }
        if (size <= 0) {
            layout.setError(getString(R.string.请输入数值));
            layout.setErrorEnabled(true);
        }
        return size;
    }
}
