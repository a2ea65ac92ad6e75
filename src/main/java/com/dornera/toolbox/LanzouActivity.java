/*
 * Sends text typed by the user to a remote service and shows one value from its JSON reply, with a
 * copy action for the result. The floating button checks the input, hides the keyboard and issues
 * a GET to a decoded base address with the text appended. The callback closes the loading dialog
 * kept in UpdateUtils, parses the reply with Gson and reveals the result card. If anything in that
 * chain throws, it shows an error toast instead. The copy card sends the displayed text to the
 * system clipboard.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;

import java.util.HashMap;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

import app.callback.ToastBuilder;

public class LanzouActivity extends AppCompatActivity {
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
        setContentView(R.layout.activity_lanzou);
        // Binding must follow setContentView so the layout's views exist; the findViewById calls
        // below then look up three of the bound fields again by the same ids.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.蓝奏云直链提取));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        textInputEditText = findViewById(R.id.textInputEditText);
        textInputLayout = findViewById(R.id.textInputLayout);
        textView = findViewById(R.id.textView);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the empty-input error.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fab.setOnClickListener(v -> {
            // Blank input shows the error and sends nothing.
            if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                textInputLayout.setError(getString(R.string.请输入蓝奏云链接));
                textInputLayout.setErrorEnabled(true);
            } else {
                UpdateUtils.hideKeyboard(LanzouActivity.this);
                // The input is joined to the decoded prefix with no encoding, so characters such
                // as & or # in it change the query the server receives.
                HttpRequest.build(this, StringDecoder.decode("")
                        + textInputEditText.getText().toString())
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .setResponseListener(new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                // The dialog is dismissed before parsing, so it closes whatever
                                // the reply is. The error argument is not read, so a failure is
                                // only noticed if parsing or the lookup below throws.
                                UpdateUtils.loadingDialog.dismiss();
                                try {
                                    // The anonymous TypeToken subclass keeps the HashMap<String,
                                    // Object> type for Gson at runtime; a null or empty reply
                                    // parses to null.
                                    HashMap<String, Object> jsonList = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                    card.setVisibility(View.VISIBLE);
                                    // Only a JSON string value survives the cast; numbers arrive
                                    // as Double and objects as maps, and both throw into the catch
                                    // below.
                                    textView.setText((String) jsonList.get(StringDecoder.decode("")));
                                } catch (Exception e) {
                                    // Any failure in parsing, the lookup or the cast ends here
                                    // with an error toast, although the card may already have been
                                    // made visible.
                                    ToastBuilder.create(LanzouActivity.this)
                                            .setTitle(R.string.温馨提示).setText(R.string.解析失败)
                                            .setBackgroundColor(getResources().getColor(R.color.error)).show();
                                }
                            }
                        })
                        .doGet();
            }
        });
        // Copies whatever the result view currently shows.
        copy.setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(StringDecoder.decode(""));
            //创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(StringDecoder.decode(""), textView.getText().toString());
            //将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            // Confirms the copy with string resources and the success color.
            ToastBuilder.create((Activity) v.getContext())
                    .setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板)
                    .setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }
}
