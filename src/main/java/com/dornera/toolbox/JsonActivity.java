/*
 * Reformats JSON text typed by the user, breaking lines after brackets and commas, and lets the
 * user copy the result. The format button takes a snapshot of the input and shows a horizontal
 * progress dialog sized to its length. It then walks the characters on a new thread, tracking
 * whether it is inside a string and keeping a depth counter, and builds the output in one-element
 * arrays. When the walk ends, the UI thread dismisses the dialog, passes the text through a
 * Scanner and reveals the result card; the copy button puts the shown text on the clipboard.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Looper;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Objects;
import java.util.Scanner;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

public class JsonActivity extends AppCompatActivity {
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
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json);
        // Must follow setContentView so the views exist for binding; every field used below is set
        // by this call.
        ButterKnife.bind(this);

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor)
                .fitsSystemWindows(true).init();

        toolbar.setTitle(StringDecoder.decode(""));
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Starting an edit clears the error that was set for empty input.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        button1.setOnClickListener(v -> {
            // Empty input only shows an error; no dialog or thread is started.
            if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                textInputLayout.setError(StringDecoder.decode(""));
                textInputLayout.setErrorEnabled(true);
            } else {
                try {
                    char[] mCharArray = textInputEditText.getText().toString().toCharArray();
                    String mLineSep = System.lineSeparator();
                    boolean inQuotes = false;
                    String mNewStr = "";
                    ProgressDialog progressDialog = new ProgressDialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setIndeterminate(false);
                    // Progress is set to index i before each character is handled, so it peaks at
                    // length minus one and skips indexes consumed as escape partners.
                    progressDialog.setMax(mCharArray.length);
                    progressDialog.setMessage(StringDecoder.decode(""));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Lambdas may only capture effectively final locals, so the quote flag and the
                    // growing result live in one-element arrays that the thread can change.
                    final boolean[] onQuotes = {inQuotes};
                    final String[] newStr = {mNewStr};
                    Thread mThread = new Thread(() -> {
                        // A new thread has no Looper, so one is prepared here; it is quit and then
                        // run at the end of this lambda.
                        Looper.prepare();
                        // Depth moves in steps of 4, and commas and closing brackets add padding
                        // only while it is above zero. Example: {"a":1,"b":[2]} reaches 4 at '{'
                        // and 8 at '[', then drops to 4 at ']' and to 0 at '}', so that last brace
                        // gets no padding.
                        int spaceNum = 0;
                        for (int i = 0; i < mCharArray.length; i++) {
                            char mTempC = mCharArray[i];
                            progressDialog.setProgress(i);
                            // A quote is copied and flips the in-string flag, so brackets, commas,
                            // colons and spaces between quotes pass through unchanged.
                            if (mTempC == '"') {
                                newStr[0] = newStr[0] + mTempC;
                                onQuotes[0] = !onQuotes[0];
                                continue;
                            }
                            if (onQuotes[0]) {
                                // A backslash inside a string takes the next character along with
                                // it, so an escaped quote cannot end the string; at the last index
                                // nothing extra is added.
                                newStr[0] = newStr[0] + mTempC + (mTempC == '\\' && i + 1 < mCharArray.length ? mCharArray[++i] : "");
                                continue;
                            }
                            switch (mTempC) {
                                case '[':
                                case '{':
                                    // Appends the bracket and a line break, raises spaceNum by 4
                                    // inside the expression, then appends String.format output
                                    // from a pattern that holds the new depth.
                                    newStr[0] = newStr[0] + mTempC + mLineSep + new String(String.format(StringDecoder.decode("") + (spaceNum = spaceNum + 4) + StringDecoder.decode(""), ""));
                                    break;
                                case ',':
                                    newStr[0] = newStr[0] + "," + mLineSep;
                                    if (spaceNum > 0) {
                                        newStr[0] = newStr[0] + new String(String.format(StringDecoder.decode("") + spaceNum + StringDecoder.decode(""), ""));
                                    }
                                    break;
                                case ']':
                                case '}':
                                    newStr[0] = newStr[0] + mLineSep;
                                    // Depth drops before the check, so the bracket sits at the
                                    // enclosing level; returning to depth 0 adds no padding.
                                    if ((spaceNum = spaceNum - 4) > 0) {
                                        newStr[0] = newStr[0] + new String(String.format(StringDecoder.decode("") + spaceNum + StringDecoder.decode(""), ""));
                                    }
                                    newStr[0] = newStr[0] + mTempC;
                                    break;
                                case ':':
                                    newStr[0] = newStr[0] + mTempC + " ";
                                    break;
                                default:
                                    //去除空格
                                    if (!Character.isWhitespace(mTempC)) {
                                        newStr[0] = newStr[0] + mTempC + (mTempC == '\\' && i + 1 < mCharArray.length ? mCharArray[++i] : "");
                                    }
                            }
                        }
                        // Views may only be touched on the main thread, so the dismissal and the
                        // display are posted back after the walk.
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            StringBuilder jsonData = new StringBuilder();
                            try {
                                // Scanner splits the text on a decoded delimiter and the tokens
                                // are joined with nothing between them, so each delimiter match is
                                // removed from what is shown.
                                Scanner s = new Scanner(newStr[0]).useDelimiter(StringDecoder.decode(""));
                                while (s.hasNext()) {
                                    jsonData.append(s.next());
                                }
                                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                card.setVisibility(View.VISIBLE);
                                textView.setText(jsonData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // Calling quitSafely before loop() makes the loop return once any
                        // already-due messages are handled instead of blocking, which lets the
                        // thread finish.
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    });
                    mThread.start();
                } catch (Exception e) {
                }
            }
        });

        // Copies whatever the result view currently shows, even if no formatting has run yet.
        button2.setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(StringDecoder.decode(""));
            //创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(StringDecoder.decode(""), textView.getText().toString());
            //将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastBuilder.create((Activity) v.getContext())
                    .setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板)
                    .setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }
}
