/*
 * Converts a number between binary, octal, decimal and hexadecimal. The button upper-cases the
 * input and turns it into a binary string according to the selected toggle button. It then builds
 * all four forms from that binary string through BaseConverter and shows them in a card, and the
 * copy card puts the shown text on the clipboard. Because binary is the shared pivot, each base
 * needs only a to-binary step and a from-binary step.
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
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

import app.callback.ToastBuilder;

import app.util.BaseConverter;

public class ConversionActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.toggle)
    public MaterialButtonToggleGroup toggle;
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
        setContentView(R.layout.activity_conversion);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.进制转换));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 输入按所选进制先转成二进制，再由二进制转成其余各进制
        button1.setOnClickListener(view -> {
            // Locale.US upper-casing turns lowercase hex digits into A–F whatever the device
            // locale is, avoiding locale-specific case rules.
            String input = textInputEditText.getText().toString().trim().toUpperCase(Locale.US);
            if (TextUtils.isEmpty(input)) {
                textInputLayout.setError(getString(R.string.请输入数值));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            int checked = toggle.getCheckedButtonId();
            String binary;
            // b1 means the input is already binary, so it is used as typed.
            if (checked == R.id.b1) {
                binary = input;
            } else if (checked == R.id.b2) {
                binary = BaseConverter.octalToBinary(input);
            } else if (checked == R.id.b4) {
                binary = BaseConverter.hexToBinary(input);
            } else {
                binary = BaseConverter.decimalToBinary(input);
            }
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            card.setVisibility(View.VISIBLE);
            // Each line is a label, a fullwidth colon and the value; the binary line repeats the
            // pivot string itself.
            textView.setText(getString(R.string.二进制) + "：" + binary
                    + "\n" + getString(R.string.八进制) + "：" + BaseConverter.binaryToOctal(binary)
                    + "\n" + getString(R.string.十进制) + "：" + BaseConverter.binaryToDecimal(binary)
                    + "\n" + getString(R.string.十六进制) + "：" + BaseConverter.binaryToHex(binary));
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the whole shown text, labels included, with the tool title as the clip label.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.进制转换), textView.getText().toString()));
            ToastBuilder.create(this).setTitle(R.string.复制成功).setMessage(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }
}
