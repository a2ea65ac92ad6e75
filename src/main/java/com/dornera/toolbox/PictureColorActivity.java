/*
 * Lets the user pick an image, then shows the colour of the pixel under the finger as a hex code
 * and RGB values, in a card whose outline takes that colour. The picker result and the touch
 * listener share the decoded bitmap field, and touches do nothing until a pick has decoded. The
 * copy card puts only the hex line on the clipboard.
 */
package com.dornera.toolbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.util.UriBitmap;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.ToastBuilder;

public class PictureColorActivity extends AppCompatActivity {

    /**
     * Request code that matches the picker launch to its result in onActivityResult.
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
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    /**
     * Decoded picked image whose pixels are sampled. It stays null until a pick decodes.
     */
    private Bitmap bitmap;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_color);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.图片取色));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 按下或拖动处的像素颜色
        img.setOnTouchListener((view, event) -> {
            // Every path returns true, the early exits included. This keeps the gesture with this
            // view, so ACTION_MOVE events keep arriving while dragging. Lifting the finger leaves
            // the last colour shown.
            if (bitmap == null || img.getDrawable() == null || event.getAction() == MotionEvent.ACTION_UP) return true;
            // Touch coordinates include the view's padding, while the image matrix places the
            // drawable inside the padded area. The padding is removed first for that reason.
            float[] point = {event.getX() - img.getPaddingLeft(), event.getY() - img.getPaddingTop()};
            Matrix inverse = new Matrix();
            // Inverting the matrix that scales and positions the drawable maps view points back to
            // drawable coordinates.
            img.getImageMatrix().invert(inverse);
            inverse.mapPoints(point);
            // Drawable coordinates are rescaled to bitmap pixels because the intrinsic size can
            // differ from the bitmap's. For example, 250 on a 500-wide drawable of a 1000-wide
            // bitmap gives x = 500.
            int x = (int) (point[0] * bitmap.getWidth() / img.getDrawable().getIntrinsicWidth());
            int y = (int) (point[1] * bitmap.getHeight() / img.getDrawable().getIntrinsicHeight());
            // Touches in the empty margin around a fitted image map outside the bitmap. They are
            // ignored here because getPixel would throw for them.
            if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) return true;
            int color = bitmap.getPixel(x, y);
            card.setVisibility(View.VISIBLE);
            card.setStrokeColor(color);
            card.setStrokeWidth(8);
            // Masking with 0xFFFFFF drops alpha, so 0xFF3366CC prints as #3366CC with RGB(51, 102,
            // 204).
            textView.setText(String.format("#%06X\nRGB(%d, %d, %d)", color & 0xFFFFFF, Color.red(color), Color.green(color), Color.blue(color)));
            return true;
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Splitting at the newline keeps only the hex line, for example #3366CC.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", textView.getText().toString().split("\n")[0]));
            ToastBuilder.create((Activity) view.getContext()).setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CD_IMAGE && resultCode == RESULT_OK && data != null) {
            // A failed decode stores null, so the touch listener's null check ignores touches
            // until another pick succeeds.
            bitmap = UriBitmap.decode(this, data.getData(), 1024);
            img.setImageBitmap(bitmap);
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            } else {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.点击图片取色).show();
            }
        }
    }
}
