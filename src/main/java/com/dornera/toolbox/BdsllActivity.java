/*
 * Takes text from an input field, sends it percent-encoded in a GET request, and shows one value
 * from the JSON reply in a card whose text can be copied to the clipboard. onCreate inflates the
 * layout, binds the annotated view fields, styles the status and navigation bars and sets up the
 * toolbar. It then wires three listeners: the text watcher clears the input error, the floating
 * button validates and sends, and the copy card copies the result. All state lives in the view
 * fields, and the result card is only made visible inside the response handler.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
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
import java.util.Objects;

import app.callback.ToastBuilder;
import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class BdsllActivity extends AppCompatActivity {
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
        setContentView(R.layout.activity_bdsll);
        // ButterKnife.bind has to run after setContentView, because it fills the @BindView fields
        // from the inflated layout; called any earlier, it would find none of the views.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true)
                .init();
        toolbar.setTitle(StringDecoder.decode(""));
        setSupportActionBar(toolbar);
        // requireNonNull fails immediately if setSupportActionBar left no action bar, instead of
        // failing later in the calls that configure it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        // These three fields are looked up again with findViewById after binding, which replaces
        // the bound references with the views of the same ids.
        textInputEditText = findViewById(R.id.textInputEditText);
        textInputLayout = findViewById(R.id.textInputLayout);
        textView = findViewById(R.id.textView);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit turns off a shown error, so the message from an empty submit disappears
                // as soon as the user types.
                textInputLayout.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fab.setOnClickListener((v) -> {
            // Only zero-length input counts as empty, so text made only of spaces passes this
            // check and is sent.
            if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                textInputLayout.setError(StringDecoder.decode(""));
                textInputLayout.setErrorEnabled(true);
            } else {
                UpdateUtils.hideKeyboard(this);
                // Send the entered text and show the returned value in the result card
                HttpRequest.build(this, StringDecoder.decode("") + Uri.encode(textInputEditText.getText().toString())).addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {
                    @Override
                    @SuppressLint("")
                    public void onResponse(String str, Exception exc) {
                        // The dialog is dismissed before parsing, so it closes whether or not the
                        // reply parses.
                        UpdateUtils.loadingDialog.dismiss();
                        try {
                            // Malformed JSON throws here and is swallowed by the empty catch,
                            // which leaves the screen unchanged. A null body instead yields a null
                            // map, which only fails at the get below, after the card has already
                            // been shown.
                            HashMap<String, Object> reponseHashMap = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            TransitionManager.beginDelayedTransition(root, new AutoTransition());
                            // The card is made visible before its text is set. If the key is
                            // missing, get returns null and the text is simply set to null; if the
                            // value is not a string, the cast throws and is swallowed, leaving the
                            // card visible with its old text.
                            card.setVisibility(View.VISIBLE);
                            textView.setText((CharSequence) reponseHashMap.get(StringDecoder.decode("")));
                        } catch (Exception ignored) {
                        }
                    }
                }).doGet();
            }
        });
        copy.setOnClickListener((view -> {
            // The clipboard service is looked up by a decoded name and cast to ClipboardManager.
            // The copied text is whatever textView holds at that moment, which may be empty if no
            // reply has arrived.
            ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(StringDecoder.decode(""));
            ClipData cliData = ClipData.newPlainText(StringDecoder.decode(""), textView.getText().toString());
            clipboardManager.setPrimaryClip(cliData);
            ToastBuilder.create((Activity) view.getContext()).setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        }));
    }
}
