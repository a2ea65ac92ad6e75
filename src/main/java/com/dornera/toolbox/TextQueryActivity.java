/*
 * Base screen for tools that send one text field to a web service and show its reply. onCreate
 * inflates layoutRes, sets the titleRes title and wires button1 to a GET of the urlRes string with
 * the trimmed, URI-encoded input appended. The listener passes the body, or null on error, to
 * showResult, which reveals the card or shows a failure toast. A subclass such as ShortUrlActivity
 * supplies only the four resource ids.
 */
package com.dornera.toolbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import app.callback.ToastBuilder;

/** 输入一段文字发给查询服务、把回答显示在可复制的结果卡片里的工具（字典查询、恋爱话术、短网址生成、影视搜索） */
public abstract class TextQueryActivity extends AppCompatActivity {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(titleRes()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 输入发给查询服务，显示它的回答
        button1.setOnClickListener(view -> {
            String word = textInputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(word)) {
                textInputLayout.setError(getString(emptyErrorRes()));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            // The encoded input is appended directly to the urlRes string, so that string must end
            // where the query value begins, for example with a parameter name and =. Uri.encode
            // escapes characters such as a space, which becomes %20.
            HttpRequest.build(this, getString(urlRes()) + Uri.encode(word)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    // Any error is folded into null, so showResult treats it the same as an empty
                    // body.
                    showResult(error == null ? response : null);
                }
            }).doGet();
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip label is the tool's title; only the text is pasted.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(titleRes()), textView.getText().toString()));
            ToastBuilder.create(this).setTitle(R.string.复制成功).setMessage(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    protected abstract int layoutRes();

    protected abstract int titleRes();

    protected abstract int emptyErrorRes();

    protected abstract int urlRes();

    /**
     * A null or empty reply shows the failure toast and keeps any earlier result. A body of only
     * whitespace passes this check and is shown as empty text after trim.
     */
    private void showResult(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        card.setVisibility(View.VISIBLE);
        textView.setText(result.trim());
    }
}
