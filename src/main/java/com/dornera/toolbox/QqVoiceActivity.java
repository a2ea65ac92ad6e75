/*
 * Sends typed text to a voice service and plays back the audio it returns. The button builds the
 * request URL from R.string.qqvoice_url plus the encoded text and queues it on the shared OkHttp
 * client. On OkHttp's thread, the reply body is saved as an MP3 under the external Music folder,
 * and showResult then runs on the UI thread. showResult stores the file path in voicePath and
 * reveals the result card, whose tap plays that file through the player field. The copy card puts
 * the shown text on the clipboard, and onDestroy releases the last player.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.callback.ToastBuilder;
import app.util.FileUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QqVoiceActivity extends AppCompatActivity {

    /**
     * One client for the whole screen, reused by every request.
     */
    private final OkHttpClient client = new OkHttpClient();

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    /**
     * At most one player is kept; each new tap releases the previous one first.
     */
    private MediaPlayer player;
    /**
     * Set only by showResult after a successful save, and read by the card tap.
     */
    private String voicePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_voice);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.QQ变音));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 文字发给变音服务，回来的语音存成文件，点结果卡片播放
        button1.setOnClickListener(view -> {
            if (TextUtils.isEmpty(textInputEditText.getText())) {
                textInputLayout.setError(getString(R.string.请输入文字内容));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            // Uri.encode percent-escapes the text, so "a b" is sent as "a%20b".
            String url = getString(R.string.qqvoice_url) + Uri.encode(textInputEditText.getText().toString());
            // enqueue returns at once; both callbacks run on OkHttp worker threads, so UI work is
            // posted back with runOnUiThread.
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is reported the same way as an empty result.
                    runOnUiThread(() -> showResult(null));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into memory before the status is checked.
                    byte[] body = response.body().bytes();
                    String path = null;
                    // A non-2xx status or an empty body leaves path null, which showResult reports
                    // as a load failure.
                    if (response.isSuccessful() && body.length > 0) {
                        File dir = new File(FileUtils.getExternalStoragePath(), Environment.DIRECTORY_MUSIC);
                        File file = new File(dir, "qqvoice_" + System.currentTimeMillis() + ".mp3");
                        // Creates the Music folder before writing; if the file still cannot be
                        // written, the stream throws and path stays null.
                        dir.mkdirs();
                        // A write error is swallowed and leaves path null, so the failure toast
                        // appears.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(body);
                            path = file.getAbsolutePath();
                        } catch (IOException ignored) {
                        }
                    }
                    // path is reassigned above, so the lambda captures this effectively final copy
                    // instead.
                    String result = path;
                    runOnUiThread(() -> showResult(result));
                }
            });
        });

        // Each tap plays the saved file from the start with a fresh player, and prepare runs
        // synchronously. Any exception while setting up or starting shows a load-failure toast.
        card.setOnClickListener(view -> {
            try {
                if (player != null) player.release();
                player = new MediaPlayer();
                player.setDataSource(voicePath);
                player.prepare();
                player.start();
            } catch (Exception e) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            }
        });

        // Copies the whole text of textView, which is the "saved to" prefix followed by the file
        // path; the clip label is empty.
        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", textView.getText().toString()));
            ToastBuilder.create((Activity) view.getContext()).setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    private void showResult(String result) {
        // On failure, voicePath and the card keep any earlier result.
        if (TextUtils.isEmpty(result)) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        voicePath = result;
        // Animates the card appearing within root.
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        card.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.已保存到) + result);
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity goes away so its audio resources are freed.
        if (player != null) player.release();
        super.onDestroy();
    }
}
