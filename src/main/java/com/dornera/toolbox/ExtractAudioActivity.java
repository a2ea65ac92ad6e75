/*
 * Pulls the audio track out of a chosen video: the first button opens a content picker for video,
 * and onActivityResult keeps the returned Uri and shows it in a card. The second button starts a
 * background thread that copies the video into the cache and hands it to AudioExtractor. That
 * thread posts the outcome back to the UI thread. Extraction can only start once a video has been
 * chosen.
 */
package com.dornera.toolbox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.utils.AudioExtractor;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.InputStream;

import app.callback.ToastBuilder;
import okio.BufferedSink;
import okio.Okio;

public class ExtractAudioActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.lj)
    public TextView lj;

    /**
     * This code is checked in onActivityResult so that only the picker's result is handled.
     */
    public final int REQ_CD_VIDEO = 101;
    /**
     * Null until a picker result arrives, and the extract button refuses to run while it is null.
     */
    private Uri video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_audio);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.视频提取音频));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 选择视频
        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQ_CD_VIDEO));

        // 提取音频
        button2.setOnClickListener(view -> {
            if (video == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择视频).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            // Copying and extracting block, so they run off the UI thread. Each click starts a new
            // thread, and extract being synchronized makes those threads run one after another.
            new Thread(this::extract).start();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the earlier choice unchanged.
        if (requestCode != REQ_CD_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        video = data.getData();
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        card.setVisibility(View.VISIBLE);
        lj.setText(video.toString());
    }

    // 视频先复制到缓存，AudioExtractor 从中取出音轨写成 m4a
    private synchronized void extract() {
        File input = new File(getCacheDir(), "video");
        File output = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), System.currentTimeMillis() + ".m4a");
        boolean done;
        // Both the content stream and the file sink are closed by try-with-resources, including
        // when extraction fails.
        try (InputStream in = getContentResolver().openInputStream(video); BufferedSink sink = Okio.buffer(Okio.sink(input))) {
            sink.writeAll(Okio.source(in));
            // The buffered bytes are flushed to disk before AudioExtractor opens the file by path;
            // without this, the file could still be incomplete.
            sink.flush();
            done = AudioExtractor.extractAudio(input.getPath(), output.getPath());
        } catch (Exception e) {
            // Any failure in the copy or the extraction is reported the same way, as a failed
            // extraction.
            done = false;
        }
        // Copied into a variable that is assigned only once, so the lambda below can capture it.
        boolean extracted = done;
        runOnUiThread(() -> {
            if (!extracted) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.提取失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            lj.setText(getString(R.string.已保存到) + output.getPath());
            ToastBuilder.create(this).setTitle(R.string.转换成功).setMessage(getString(R.string.已保存到) + output.getPath()).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }
}
