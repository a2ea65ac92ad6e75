/*
 * Translation screen that sends typed text to a web service and can read the reply aloud. The from
 * and to fields hold the language pair; either button swaps them and refreshes both labels. The
 * fab sends the text with both codes as query parameters and shows the response body as the
 * translation. The volume card speaks the shown text with a new TextToSpeech engine, and onDestroy
 * shuts down the last engine created.
 */
package com.dornera.toolbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import java.util.Locale;

import app.callback.ToastBuilder;

public class TransactionActivity extends AppCompatActivity {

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
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;
    @BindView(R.id.volume)
    public MaterialCardView volume;

    // 源语言与目标语言：button1 与 button2 显示，点任一个对调
    private String from = "zh";
    /**
     * Only "zh" and "en" ever appear in from and to, since they start that way and are only
     * swapped.
     */
    private String to = "en";
    /**
     * Replaced on every speak tap after the previous engine is shut down; onDestroy releases the
     * last one.
     */
    private TextToSpeech textToSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.Google翻译));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Both buttons share this listener, so tapping either one reverses the pair: zh→en becomes
        // en→zh, and label() sets both button texts to match.
        View.OnClickListener swap = view -> {
            String language = from;
            from = to;
            to = language;
            button1.setText(label(from));
            button2.setText(label(to));
        };
        button1.setOnClickListener(swap);
        button2.setOnClickListener(swap);

        fab.setOnClickListener(view -> {
            String text = textInputEditText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                textInputLayout.setError(getString(R.string.请输入文本内容));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            // 把文本和语言发给翻译服务，原样显示返回的译文
            HttpRequest.build(this, getString(R.string.translate_url) + "?from=" + from + "&to=" + to + "&q=" + Uri.encode(text)).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String response, Exception error) {
                    // Any error stops here with a toast. A success with an empty body still opens
                    // the card, with empty text.
                    if (error != null) {
                        showError();
                        return;
                    }
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    card.setVisibility(View.VISIBLE);
                    textView.setText(response);
                }
            }).doGet();
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
            ToastBuilder.create(this).setTitle(R.string.复制成功).setMessage(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });

        // 朗读译文
        volume.setOnClickListener(view -> {
            // The old engine is shut down first so that repeated taps do not leave several engines
            // running.
            if (textToSpeech != null) textToSpeech.shutdown();
            // The voice follows the target code: zh selects Chinese, anything else English. It is
            // read at tap time, so a later swap does not change this utterance.
            Locale locale = "zh".equals(to) ? Locale.CHINESE : Locale.ENGLISH;
            // Captured at tap time because the init callback may run later; it speaks this
            // snapshot even if the view changes.
            String translation = textView.getText().toString();
            textToSpeech = new TextToSpeech(this, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage and speak are only called once the engine reports SUCCESS. On
                    // failure, nothing is spoken and no message appears.
                    textToSpeech.setLanguage(locale);
                    // QUEUE_FLUSH drops anything already queued; "translation" is the utterance
                    // id.
                    textToSpeech.speak(translation, TextToSpeech.QUEUE_FLUSH, null, "translation");
                }
            });
        });
    }

    /**
     * Any code other than "zh" gets the English label.
     */
    private int label(String language) {
        return "zh".equals(language) ? R.string.中文 : R.string.英文;
    }

    @Override
    public void onDestroy() {
        // Shut down before super.onDestroy so the engine does not outlive the activity.
        if (textToSpeech != null) textToSpeech.shutdown();
        super.onDestroy();
    }

    private void showError() {
        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
    }
}
