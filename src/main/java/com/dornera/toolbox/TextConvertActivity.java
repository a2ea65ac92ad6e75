/*
 * Base screen for text tools that offer two conversions of one input. onCreate inflates the
 * subclass's layoutRes, binds views, sets the titleRes title and wires button1 and button2 to
 * onConvert with true and false. onConvert validates the input and calls the subclass's convert,
 * then shows the result in the card or an error toast when convert returns null. The copy card
 * copies whatever the result view currently shows.
 */
package com.dornera.toolbox;

import android.content.ClipData;
import android.content.ClipboardManager;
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

import app.callback.ToastBuilder;

/** 输入一段文字、用两个按钮做两种转换、结果显示在可复制的卡片里的工具（Base64、UTF-8、迷你英文、数字上下标） */
public abstract class TextConvertActivity extends AppCompatActivity {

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
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutRes and titleRes are read during onCreate, so subclasses return constants rather
        // than state set later.
        setContentView(layoutRes());
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(titleRes()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The boolean tells convert which button fired; in SmallDigitActivity, true means
        // superscript.
        button1.setOnClickListener(view -> onConvert(true));
        button2.setOnClickListener(view -> onConvert(false));

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
            ToastBuilder.create(this).setTitle(R.string.复制成功).setMessage(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    protected abstract int layoutRes();

    protected abstract int titleRes();

    /** button1 时 first 为 true；转换不出时返回 null */
    protected abstract String convert(String text, boolean first);

    /**
     * Empty input sets the field's error and skips convert, so convert never receives an empty
     * string. Input is not trimmed, so whitespace alone is converted. A null result shows a toast
     * and leaves any earlier result card as it was.
     */
    private void onConvert(boolean first) {
        String text = textInputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入文本内容));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        textInputLayout.setErrorEnabled(false);
        String result = convert(text, first);
        if (result == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        // Started before the visibility and text changes so the card's appearance is animated.
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        card.setVisibility(View.VISIBLE);
        textView.setText(result);
    }
}
