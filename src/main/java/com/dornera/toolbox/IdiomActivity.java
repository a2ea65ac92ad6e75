/*
 * Sends the typed word to a lookup service and spreads the reply over seven text rows. onCreate
 * binds the views, styles the system bars and sets up the toolbar, then wires the floating button.
 * The button rejects empty input, appends the encoded word to a URL string resource and issues a
 * GET request. On success it reveals the result block and fills the rows line by line. On failure
 * it calls showError, which shows a toast.
 */
package com.dornera.toolbox;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import app.callback.ToastBuilder;

public class IdiomActivity extends AppCompatActivity {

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
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.textview1)
    public TextView textview1;
    @BindView(R.id.textview2)
    public TextView textview2;
    @BindView(R.id.textview3)
    public TextView textview3;
    @BindView(R.id.textview4)
    public TextView textview4;
    @BindView(R.id.textview5)
    public TextView textview5;
    @BindView(R.id.textview6)
    public TextView textview6;
    @BindView(R.id.textview7)
    public TextView textview7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom);
        // ButterKnife fills the @BindView fields from the content view, so this must come after
        // setContentView and before any field is used below.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.成语词典));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        fab.setOnClickListener(view -> {
            String word = textInputEditText.getText().toString();
            // Only zero-length input is rejected. A run of spaces is still sent to the service.
            if (TextUtils.isEmpty(word)) {
                textInputLayout.setError(getString(R.string.请输入成语));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            // Turning the error off hides a message left over from an earlier empty submission.
            textInputLayout.setErrorEnabled(false);
            // 把成语发给词典服务，返回的各行依次显示
            HttpRequest.build(this, getString(R.string.idiom_url) + Uri.encode(word)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    // After a failed request the rows keep their previous text; only a toast
                    // appears.
                    if (error != null) {
                        showError();
                        return;
                    }
                    // The delayed transition animates the result block appearing and the row texts
                    // changing.
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    linear.setVisibility(View.VISIBLE);
                    String[] lines = response.split("\n");
                    TextView[] views = {textview1, textview2, textview3, textview4, textview5, textview6, textview7};
                    // Rows beyond the reply are blanked, so text from an earlier lookup does not
                    // linger. A three-line reply fills textview1 to textview3 and empties
                    // textview4 to textview7. Lines past the seventh are not shown.
                    for (int i = 0; i < views.length; i++) {
                        views[i].setText(i < lines.length ? lines[i] : "");
                    }
                }
            }).doGet();
        });
    }

    /**
     * Used by the request callback whenever the request reports an error; the toast uses the error
     * colour.
     */
    private void showError() {
        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
    }
}
