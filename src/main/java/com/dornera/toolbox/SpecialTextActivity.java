/*
 * Generates four styled copies of the typed text, one per line, by putting a Unicode combining
 * mark after every character, and lets the result be copied. The button builds the whole string
 * from MARKS and shows it in the card with an animated transition. The copy card puts the result
 * view's current text on the clipboard.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

public class SpecialTextActivity extends AppCompatActivity {

    // 删除线、下划线、双下划线、斜线：每个字后加上的组合字符
    public static final String MARKS = "\u0336\u0332\u0333\u0338";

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
        setContentView(R.layout.activity_special_text);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.特殊文本生成));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 每种样式一行
        button1.setOnClickListener(view -> {
            // The check runs on the raw Editable without trimming, so whitespace-only input passes
            // and is styled too.
            if (TextUtils.isEmpty(textInputEditText.getText())) {
                textInputLayout.setError(getString(R.string.请输入文本内容));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            String text = textInputEditText.getText().toString();
            StringBuilder sb = new StringBuilder();
            // The outer loop runs per style and the inner loop per code point, so each line
            // repeats the whole input. A newline goes between lines, not after the last one.
            for (char mark : MARKS.toCharArray()) {
                if (sb.length() > 0) sb.append('\n');
                // Stepping by code points keeps surrogate pairs such as emoji whole, so a mark
                // never lands between the two halves. Example: "ab" with the strike mark becomes
                // a, U+0336, b, U+0336.
                for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
                    sb.appendCodePoint(text.codePointAt(i)).append(mark);
                }
            }
            // Has to come before the visibility and text changes so that AutoTransition animates
            // them.
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            card.setVisibility(View.VISIBLE);
            textView.setText(sb);
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the result view's current text, including the newlines between styles.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", textView.getText().toString()));
            // The cast requires the clicked view's context to be this Activity.
            ToastBuilder.create((Activity) view.getContext()).setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }
}
