package com.dornera.toolbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.callback.ToastBuilder;

public class Video2GifActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;

    public final int REQ_CD_VIDEO = 101;
    // 每 200 毫秒取一帧，最多取前 10 秒，宽度缩到 320 像素以内
    private static final long FRAME_MS = 200;
    private static final long MAX_MS = 10000;
    private static final int MAX_WIDTH = 320;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2gif);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.视频转GIF));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 选择视频，选好即开始转换
        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQ_CD_VIDEO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CD_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri video = data.getData();
        new Thread(() -> {
            File output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".gif");
            boolean done = convert(video, output);
            runOnUiThread(() -> {
                if (!done) {
                    ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                    return;
                }
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                card.setVisibility(View.VISIBLE);
                textView.setText(getString(R.string.已保存到) + output.getPath());
            });
        }).start();
    }

    private boolean convert(Uri video, File output) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (OutputStream out = new FileOutputStream(output)) {
            retriever.setDataSource(this, video);
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            ImageOptions options = new ImageOptions().setDelay(FRAME_MS, TimeUnit.MILLISECONDS);
            GifEncoder encoder = null;
            for (long time = 0; time < Math.min(duration, MAX_MS); time += FRAME_MS) {
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) continue;
                int width = Math.min(frame.getWidth(), MAX_WIDTH);
                int height = Math.max(1, frame.getHeight() * width / frame.getWidth());
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                int[] pixels = new int[width * height];
                scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                if (encoder == null) encoder = new GifEncoder(out, width, height, 0);
                encoder.addImage(pixels, width, options);
            }
            if (encoder == null) return false;
            encoder.finishEncoding();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
