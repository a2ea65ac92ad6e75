/*
 * Queries a service with an IP address and shows its raw reply in a card that can be copied.
 * onCreate binds the views and sets up the bars and toolbar, then installs two handlers. The
 * floating button checks the input, appends the encoded address to a URL string resource and
 * issues a GET whose reply is written to textView. The copy card puts textView's current text on
 * the clipboard. textView is the state that the two handlers share.
 */
package com.dornera.toolbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class IpSiteActivity extends AppCompatActivity {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_site);
        // ButterKnife fills the @BindView fields from the content view, so it has to follow
        // setContentView.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.IP查询地理位置));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        fab.setOnClickListener(view -> {
            String ip = textInputEditText.getText().toString();
            // Only empty input is refused. The address format is not checked, so any text reaches
            // the service.
            if (TextUtils.isEmpty(ip)) {
                textInputLayout.setError(getString(R.string.请输入IP地址));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            // 把 IP 发给查询服务，原样显示返回的归属地
            HttpRequest.build(this, getString(R.string.ip_url) + Uri.encode(ip)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    // On error the card keeps whatever result it showed before.
                    if (error != null) {
                        showError();
                        return;
                    }
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    card.setVisibility(View.VISIBLE);
                    // The reply is displayed as received, without parsing.
                    textView.setText(response);
                }
            }).doGet();
        });

        // Copies whatever textView holds at click time. Before the first successful query, that is
        // the layout's initial text.
        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // "text" is only the clip's label; the copied content is the second argument.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
            ToastBuilder.create(this).setTitle(R.string.复制成功).setMessage(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    /**
     * Error toast for a failed query, shown in the error colour.
     */
    private void showError() {
        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
    }
}
