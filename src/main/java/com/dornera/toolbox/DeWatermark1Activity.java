/*
 * Takes a pasted share link, resolves it to a video URL and lets the user copy or save that URL.
 * Tapping the FAB extracts a URL from the input, picks an HtmlParser for it, normalises the URL on
 * an I/O thread and loads it into the KWebView. That view passes the page HTML to the parser,
 * whose callback stores the result in video_url and plays it in an AgentWeb browser inside the web
 * card. The copy and save buttons both read video_url, so they act on the most recent successful
 * parse. The subscription is cleared on each new tap and on destroy.
 */
package com.dornera.toolbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.just.agentweb.AgentWeb;
import com.dornera.toolbox.parse.error.ParseError;
import com.dornera.toolbox.widget.KWebView;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.crypto.StringDecoder;

import platform.PlatformResolver;
import platform.HtmlParser;

import parse.ParseCallback;

import app.util.UrlNormalizer;
import app.util.UpdateUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.callback.ToastBuilder;

public class DeWatermark1Activity extends AppCompatActivity {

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
    @BindView(R.id.linear1)
    public LinearLayout linear1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.webView)
    public KWebView webView;
    @BindView(R.id.web)
    public MaterialCardView web;
    /**
     * Browser created inside the web card; it plays the resolved video URL.
     */
    private AgentWeb mAgentWeb;
    /**
     * Replaced on every FAB tap, so the HTML callback always uses the parser chosen for the most
     * recent link.
     */
    private HtmlParser mParser;
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Holds the single subscription that normalises and loads a URL.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlatformResolver parserFactory = new PlatformResolver();
    /**
     * Stays empty until the first successful parse; the copy and save handlers use whatever value
     * it holds at the time.
     */
    private String video_url = "";

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_watermark_1);
        ButterKnife.bind(this);
        ImmersionBar.with(this)

                .statusBarDarkFont(true)

                .statusBarColor(R.color.appbarColor)

                .navigationBarColor(R.color.backgroundColor)

                .fitsSystemWindows(true)

                .init();
        toolbar.setTitle(getString(R.string.抖音快手去水印));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // -1 is MATCH_PARENT for both width and height; go(null) creates the browser without
        // opening a page.
        mAgentWeb =
                AgentWeb.with(this)
                        .setAgentWebParent(web, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator(Color.parseColor(StringDecoder.decode("")))
                        .createAgentWeb()
                        .ready()
                        .go(null);
        // Mode 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(2);
        // parse results are delivered back on the UI thread
        webView.setHtmlCallback(html -> mParser.parseUrl(
                html,
                new ParseCallback() {
                    // Touches views, so it must run on the main thread; onSuccess ensures that.
                    private void showVideo(String url) {
                        UpdateUtils.loadingDialog.dismiss();
                        // The URL is stored before loading so the copy and save buttons pick it up
                        // even while the page is still loading.
                        video_url = url;
                        TransitionManager.beginDelayedTransition(root, new AutoTransition());
                        web.setVisibility(View.VISIBLE);
                        linear1.setVisibility(View.VISIBLE);
                        mAgentWeb.getWebCreator().getWebView().loadUrl(video_url);
                    }

                    @Override
                    public void onSuccess(String url) {
                        // runOnUiThread runs the work at once if it is already on the main thread,
                        // and otherwise posts it there.
                        DeWatermark1Activity.this.runOnUiThread(() -> showVideo(url));
                    }

                    // A failure leaves video_url unchanged, so the buttons keep acting on the
                    // previous result.
                    private void showParseError(ParseError error) {
                        UpdateUtils.loadingDialog.dismiss();
                        ToastBuilder.create(DeWatermark1Activity.this)
                                .setTitle(R.string.解析失败)
                                .setText(error.getMsg())
                                .setBackgroundColor(getResources().getColor(R.color.success))
                                .show();
                    }

                    @Override
                    public void onError(ParseError error) {
                        DeWatermark1Activity.this.runOnUiThread(() -> showParseError(error));
                    }
                }));

        textInputEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int n, int n2, int n3) {

                        // Clears the error as soon as editing starts, so the empty-input message
                        // disappears on the first keystroke.
                        textInputLayout.setErrorEnabled(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {}

                    @Override
                    public void afterTextChanged(Editable editable) {}
                });
        fab.setOnClickListener(
                view -> {
                    // isEmpty is true for null or zero-length text; input made only of spaces
                    // still passes.
                    if (TextUtils.isEmpty(textInputEditText.getText())) {
                        textInputLayout.setError(getString(R.string.请输入抖音快手作品链接));
                        textInputLayout.setErrorEnabled(true);

                    } else {
                        UpdateUtils.hideKeyboard(this);
                        // Pulls the link out of pasted share text before choosing a parser.
                        String url = UrlNormalizer.extractUrl(String.valueOf(textInputEditText.getText()));
                        // The parser is chosen on the main thread from the extracted URL, before
                        // normalisation runs.
                        mParser = parserFactory.findParser(url);
                        // Disposing the previous chain stops an earlier tap's result from loading
                        // after this newer one.
                        compositeDisposable.clear();
                        compositeDisposable.add(
                                Flowable.<String>create(
                                        emitter -> {
                                            emitter.onNext(
                                                    UrlNormalizer.normalize(url));
                                            emitter.onComplete();
                                        },
                                        BackpressureStrategy.BUFFER)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(data -> webView.loadUrl(data)));
                    }
                });
        button1.setOnClickListener(
                view -> {
                    // Copies video_url as plain text; an exception skips the toast without any
                    // message, and the cast assumes the view belongs to an Activity.
                    try {
                        ((ClipboardManager)
                                view.getContext().getSystemService(StringDecoder.decode("")))
                                .setPrimaryClip(
                                        ClipData.newPlainText(
                                                StringDecoder.decode(""),
                                                video_url));

                        ToastBuilder.create((Activity) view.getContext())
                                .setTitle(R.string.复制成功)
                                .setTextRes(
                                        R.string.已成功将内容复制到剪切板)
                                .setBackgroundColor(getResources().getColor(R.color.success))
                                .show();
                    } catch (Exception ignored) {
                    }
                });
        button2.setOnClickListener(
                view -> {
                    try {
                        // The file name is built from a prefix, the current time formatted by the
                        // decoded pattern and a suffix, so each save gets a time-based name.
                        UpdateUtils.showDownloadDialog(
                                this,
                                getString(R.string.保存视频),
                                getString(R.string.视频保存路径),
                                video_url,
                                StringDecoder.decode(""),
                                (StringDecoder.decode(""))
                                        + (new SimpleDateFormat(StringDecoder.decode(""))).format(new Date())
                                        + (StringDecoder.decode("")));
                    } catch (Exception ignored) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing on destroy keeps a pending normalisation from calling loadUrl on a destroyed
        // view.
        compositeDisposable.clear();
    }
}
