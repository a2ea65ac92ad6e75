/*
 * Abbreviation lookup screen: the typed word is sent in a GET request and each line of the reply
 * becomes a row in the list. Pressing the button validates the input, shows an inline error when
 * it is empty, and otherwise replaces the list adapter with the new results. A failed request
 * shows a red banner through ToastBuilder instead.
 */
package com.dornera.toolbox;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.adapter.LineAdapter;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import java.util.Arrays;

import app.callback.ToastBuilder;

public class AbbreviatedActivity extends AppCompatActivity {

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
    @BindView(R.id.rv)
    public RecyclerView rv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abbreviated);
        // Binding runs after setContentView because the bound views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.缩写查询));
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        rv.setLayoutManager(new LinearLayoutManager(this));

        fab.setOnClickListener(view -> {
            String word = textInputEditText.getText().toString();
            // Empty input shows the error on the layout and sends no request.
            if (TextUtils.isEmpty(word)) {
                textInputLayout.setError(getString(R.string.请输入缩写));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            // Clears an error left by an earlier empty submit.
            textInputLayout.setErrorEnabled(false);
            // 把缩写发给查询服务，返回的每一行是一条释义
            HttpRequest.build(this, getString(R.string.abbreviated_url) + Uri.encode(word)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    // A request error shows the banner and leaves the previous results in place.
                    if (error != null) {
                        showError();
                        return;
                    }
                    // String.split drops trailing empty strings, so "x\ny\n" gives two rows; each
                    // reply replaces the whole adapter.
                    rv.setAdapter(new LineAdapter(Arrays.asList(response.split("\n"))));
                }
            }).doGet();
        });
    }

    private void showError() {
        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
    }
}
