/*
 * Re-encodes a picked image as JPEG at quality QUALITY, writes it under the Pictures folder of
 * external storage, and reports the original and new sizes in kilobytes with the saved path. The
 * original size is counted from the picked content's raw bytes when it is chosen, so the report
 * compares the file as picked with the file as written. onActivityResult sets the bitmap and that
 * count, and the compress button reads both. The copy card copies the whole report.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.util.UriBitmap;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.callback.ToastBuilder;
import app.util.FileUtils;

public class PictureCompressActivity extends AppCompatActivity {

    public static final int REQ_CD_IMAGE = 101;
    /**
     * JPEG quality out of 100 used for every save. Lower values give smaller, lossier files.
     */
    public static final int QUALITY = 60;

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
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    private Bitmap bitmap;
    /**
     * Byte count of the picked content, measured in onActivityResult. If reading fails partway, it
     * keeps whatever was counted up to that point.
     */
    private long originalSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_compress);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.图片压缩));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 以 JPEG 质量 QUALITY 重新编码并保存，显示压缩前后的大小
        button2.setOnClickListener(view -> {
            // No pick yet, or a pick that failed to decode, leaves bitmap null and stops here.
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            File dir = new File(FileUtils.getExternalStoragePath(), Environment.DIRECTORY_PICTURES);
            // A millisecond timestamp in the name keeps repeated saves from overwriting each
            // other.
            File file = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
            // The directory is created before the stream opens because FileOutputStream cannot
            // create missing parent folders.
            dir.mkdirs();
            // try-with-resources closes the file even when writing fails. Any exception, including
            // an open that fails for lack of storage access, ends in the failure toast with the
            // card left as it was.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG has no alpha channel, so transparent areas do not survive in the saved
                // file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } catch (Exception e) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            card.setVisibility(View.VISIBLE);
            // Integer division rounds sizes down to whole KB. For example, 153600 bytes shows 150
            // KB, and anything under 1024 bytes shows 0 KB.
            textView.setText(getString(R.string.原图大小) + "：" + originalSize / 1024 + " KB\n"
                    + getString(R.string.压缩后大小) + "：" + file.length() / 1024 + " KB\n"
                    + getString(R.string.已保存到) + file.getAbsolutePath());
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", textView.getText().toString()));
            ToastBuilder.create((Activity) view.getContext()).setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            bitmap = UriBitmap.decode(this, uri, 4096);
            img.setImageBitmap(bitmap);
            // Reset before counting, so the size of an earlier pick is not added in.
            originalSize = 0;
            // The content is read a second time as raw bytes because the decoded bitmap does not
            // reveal the stored file's size.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop. Each pass adds the bytes
                // just read.
                for (int read; (read = in.read(buffer)) > 0; ) originalSize += read;
            } catch (Exception ignored) {
            }
        }
    }
}
