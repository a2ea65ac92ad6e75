package com.dornera.toolbox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.others.utils.SPUtil;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.callback.ToastBuilder;
import wallpaper.VideoWallpaperService;

public class VideoWallpaperActivity extends AppCompatActivity {

    public static final int REQ_CD_VIDEO = 101;

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;

    private String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wallpaper);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.桌面视频壁纸));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQ_CD_VIDEO));

        // 与 VideoShowActivity 一样交给 VideoWallpaperService：路径记进 SPUtil，再打开动态壁纸预览
        button2.setOnClickListener(view -> {
            if (videoPath == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择视频).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            SPUtil.getInstance(this).setTitle(videoPath);
            new VideoWallpaperService().chooseVideo(this, videoPath);
        });
    }

    // 选中的视频复制到应用目录，壁纸服务按文件路径播放
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CD_VIDEO || resultCode != RESULT_OK || data == null) return;
        Uri uri = data.getData();
        File file = new File(getFilesDir(), "video_wallpaper.mp4");
        new Thread(() -> {
            boolean copied = false;
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
                copied = true;
            } catch (Exception ignored) {
            }
            boolean ok = copied;
            runOnUiThread(() -> {
                if (!ok) {
                    ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                    return;
                }
                videoPath = file.getAbsolutePath();
                card.setVisibility(View.VISIBLE);
                textView.setText(videoPath);
            });
        }).start();
    }
}
