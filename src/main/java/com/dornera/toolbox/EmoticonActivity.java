/*
 * Searches for emoticon images: the entered keyword is URL-encoded and appended to a service URL,
 * and the plain-text response is split into lines. Each line that begins with "http" becomes an
 * entry in the images list, which the grid adapter displays. Empty input is rejected on the input
 * layout before any request is sent. A null response or a result with no image lines is reported
 * with an error toast.
 */
package com.dornera.toolbox;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.adapter.PictureGridAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import java.util.ArrayList;

import app.callback.ToastBuilder;

public class EmoticonActivity extends AppCompatActivity {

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
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * The same list instance is handed to the adapter, so showResult changes it in place and then
     * notifies the adapter instead of creating a new list.
     */
    private final ArrayList<String> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.表情包搜索));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        rv.setAdapter(new PictureGridAdapter(this, images, true));

        // 把关键字发给表情包服务，它每行返回一个图片地址
        button1.setOnClickListener(view -> {
            // The keyword is trimmed first, so input made only of spaces counts as empty.
            String word = textInputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(word)) {
                textInputLayout.setError(getString(R.string.请输入关键字));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            // Clears any error left over from an earlier empty submit.
            textInputLayout.setErrorEnabled(false);
            // Uri.encode percent-encodes the keyword before it is appended, so a space becomes %20
            // and does not break the URL.
            HttpRequest.build(this, getString(R.string.emoticon_url) + Uri.encode(word)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    // The error argument is not examined; a failed request is recognised only by a
                    // null response in showResult.
                    showResult(response);
                }
            }).doGet();
        });
    }

    private void showResult(String result) {
        // On a null response the previous results are kept, because the list is cleared only after
        // this check.
        if (result == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        images.clear();
        for (String line : result.split("\n")) {
            if (line.trim().startsWith("http")) images.add(line.trim());
        }
        // The adapter is notified before the empty check, so an empty result also clears the grid.
        rv.getAdapter().notifyDataSetChanged();
        if (images.isEmpty()) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.没有找到图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
        }
    }
}
