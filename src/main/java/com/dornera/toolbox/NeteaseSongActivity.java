/*
 * Sends a share link typed by the user, URL-encoded, to the service whose base address is the
 * netease_url string resource, and shows the returned text in a card. That shown text then feeds
 * both actions under it: copying it to the clipboard, and handing it to the system DownloadManager
 * as a URL to save under the public Music folder. A failed request and a failed download queue
 * both end in the same error toast.
 */
package com.dornera.toolbox;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import app.callback.ToastBuilder;

public class NeteaseSongActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;
    @BindView(R.id.down)
    public MaterialCardView down;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netease_song);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set. Until this runs, every @BindView field is null.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.网易云音乐解析));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        fab.setOnClickListener(view -> {
            String link = textInputEditText.getText().toString();
            // An empty field stops here with an inline error and sends no request. Input made only
            // of spaces is not empty to TextUtils.isEmpty, so it still goes to the service.
            if (TextUtils.isEmpty(link)) {
                textInputLayout.setError(getString(R.string.请输入分享链接));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            // Clears an error left over from an earlier empty submit.
            textInputLayout.setErrorEnabled(false);
            // 把分享链接发给解析服务，原样显示返回的歌曲地址
            HttpRequest.build(this, getString(R.string.netease_url) + Uri.encode(link)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    // A transport error shows the toast and leaves the card untouched, so an
                    // earlier result stays visible.
                    if (error != null) {
                        showError();
                        return;
                    }
                    // Animates the layout change, so the card appearing and the text changing are
                    // transitioned rather than snapping.
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    card.setVisibility(View.VISIBLE);
                    // Trimming drops surrounding whitespace or a trailing newline from the body,
                    // which matters because download() reads this text back verbatim as its URL.
                    textView.setText(response.trim());
                }
            }).doGet();
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies whatever the field holds at click time. AutoCompleteTextView is an editable
            // EditText, so this includes any edits the user made.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
            ToastBuilder.create(this).setTitle(R.string.复制成功).setMessage(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });

        down.setOnClickListener(view -> download());
    }

    /**
     * Takes the URL from the text field as it currently reads. URLUtil.guessFileName builds the
     * name from the last path segment and adds an extension from the audio/mpeg type when the
     * segment has none; for example, a path ending in song.mp3 gives song.mp3.
     */
    private void download() {
        String url = textView.getText().toString();
        String name = URLUtil.guessFileName(url, null, "audio/mpeg");
        try {
            // The Request constructor throws for a URI whose scheme is not http or https. Unusable
            // text from the service therefore lands in the catch and shows the error toast instead
            // of crashing.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Keeps the system notification visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, name);
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            showError();
            return;
        }
        // Shows the relative target, for example Music/song.mp3. It appears once the download is
        // queued, not when it finishes.
        ToastBuilder.create(this).setTitle(R.string.下载).setMessage(getString(R.string.已保存到) + Environment.DIRECTORY_MUSIC + "/" + name).setBackgroundColor(getResources().getColor(R.color.success)).show();
    }

    /**
     * Shared failure toast for both the request path and the download path.
     */
    private void showError() {
        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
    }
}
