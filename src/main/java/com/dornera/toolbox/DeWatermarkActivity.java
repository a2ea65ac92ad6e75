/*
 * Takes a short-video link typed by the user and posts it as a JSON body to a remote endpoint. It
 * turns the reply into a result panel with an embedded web page and four action buttons. The reply
 * is parsed into the map field, and every button reads from it. Two buttons copy fields to the
 * clipboard, one downloads an image field with Glide and saves it on a background thread, and one
 * hands a video field to a download dialog, so each acts on whatever the last reply left in map.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.kongzue.baseokhttp.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.callback.ToastBuilder;
import app.crypto.StringDecoder;

import app.util.UrlNormalizer;
import app.util.UpdateUtils;

public class DeWatermarkActivity extends AppCompatActivity {

    /**
     * Wraps the WebView placed inside the web card; it is created once in onCreate and reused to
     * load the page named in each reply.
     */
    private AgentWeb mAgentWeb;

    /**
     * These fields are public because DeWatermarkActivity_ViewBinding assigns them directly when
     * ButterKnife.bind runs.
     */
    @BindView(R.id.linear1)
    public LinearLayout linear1;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.web)
    public MaterialCardView web;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.linear2)
    public LinearLayout linear2;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.button3)
    public MaterialButton button3;
    @BindView(R.id.button4)
    public MaterialButton button4;
    @BindView(R.id.root)
    public ViewGroup root;

    /**
     * Starts empty and is replaced by the nested result object of each reply; until then map.get
     * returns null, which String.valueOf turns into the text "null" for the buttons.
     */
    private HashMap<String,Object> map = new HashMap<>();

    /**
     * The suppression covers the SimpleDateFormat instances built without a Locale in the save
     * handlers below.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_watermark);
        // Must follow setContentView, since the bound views do not exist before the layout is
        // inflated.
        ButterKnife.bind(this);

        ImmersionBar.with(DeWatermarkActivity.this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor)
                .navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();

        toolbar.setTitle(getString(R.string.短视频解析));
        setSupportActionBar(toolbar);

        //激活系统的ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Layout params of -1 are MATCH_PARENT, so the web view fills the card; no URL is passed
        // here, and a page is loaded only from a reply in onResponse.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(web, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(Color.parseColor(StringDecoder.decode("")))
                .createAgentWeb()
                .ready()
                .go(null);
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // Only beforeTextChanged does work: any edit clears the error left by an empty submit, so
        // the message goes away as soon as typing starts.
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fab.setOnClickListener(v -> {
            // TextUtils.isEmpty treats both a null Editable and zero-length text as empty, so
            // neither sends a request.
            if (TextUtils.isEmpty(textInputEditText.getText())){
                textInputLayout.setError(getString(R.string.请输入短视频链接));
                textInputLayout.setErrorEnabled(true);
            }else{
                UpdateUtils.hideKeyboard(this);
                // Builds a POST with four headers, one carrying the device's default WebView user
                // agent, and a JSON body made by joining a prefix, the link after
                // UrlNormalizer.normalize, and a suffix as plain strings.
                HttpRequest.build(this,StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""),StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""),StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(this))
                        .addHeaders(StringDecoder.decode(""),StringDecoder.decode(""))
                        .setJsonParameter(StringDecoder.decode("")+ UrlNormalizer.normalize(String.valueOf(textInputEditText.getText()))+StringDecoder.decode(""))
                        .setResponseListener(new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                // The loading dialog is closed before parsing, so it goes away on
                                // success and failure alike.
                                UpdateUtils.loadingDialog.dismiss();
                                try {
                                    // String.valueOf turns a null reply into the text null, which
                                    // Gson parses to a null map, so the next line throws and the
                                    // failure toast is shown.
                                    map = new Gson().fromJson(String.valueOf(response), new TypeToken<HashMap<String, Object>>(){}.getType());
                                    // Gson returns the nested value as a generic map, so it is
                                    // written back to JSON and parsed again to get a HashMap; if
                                    // the key is missing, toJson gives null, map becomes null, and
                                    // the lookup below throws into the catch.
                                    map = new Gson().fromJson(String.valueOf(new Gson().toJson(map.get(StringDecoder.decode("")))), new TypeToken<HashMap<String, Object>>(){}.getType());
                                    // Must run before the visibility changes, since it records the
                                    // current layout and animates to the one that follows them.
                                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                    web.setVisibility(View.VISIBLE);
                                    linear1.setVisibility(View.VISIBLE);
                                    linear2.setVisibility(View.VISIBLE);
                                    // The page address is trimmed before loading; an absent field
                                    // becomes the text null and that is what loads.
                                    mAgentWeb.getWebCreator().getWebView().loadUrl(String.valueOf(map.get(StringDecoder.decode(""))).trim());
                                } catch (Exception e) {
                                    // Any exception from parsing through loadUrl ends in this one
                                    // error toast; views already made visible stay visible.
                                    ToastBuilder.with(DeWatermarkActivity.this)
                                            .setTitle(R.string.温馨提示)
                                            .setMessage(R.string.解析失败)
                                            .setColor(getResources().getColor(R.color.error))
                                            .show();
                                }
                            }
                        }).doPost();
            }
        });
        // Copies one reply field to the clipboard as plain text; the success toast runs only if
        // setPrimaryClip returned, and any exception, such as the service lookup returning another
        // type, ends silently.
        button1.setOnClickListener(v -> {
            try {
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(StringDecoder.decode(""));
                cmb.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(""),String.valueOf(map.get(StringDecoder.decode("")))));
                ToastBuilder.with((Activity) v.getContext())
                        .setTitle(R.string.复制成功)
                        .setMessage(R.string.已成功将内容复制到剪切板)
                        .setColor(getResources().getColor(R.color.success))
                        .show();
            } catch (Exception ignored) {
            }
        });
        // Same flow as button1, with its own key lookup into map.
        button2.setOnClickListener(v -> {
            try {
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(StringDecoder.decode(""));
                cmb.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(""), String.valueOf(map.get(StringDecoder.decode("")))));
                ToastBuilder.with((Activity) v.getContext())
                        .setTitle(R.string.复制成功)
                        .setMessage(R.string.已成功将内容复制到剪切板)
                        .setColor(getResources().getColor(R.color.success))
                        .show();
            } catch (Exception ignored) {
            }
        });
        button3.setOnClickListener(v -> {
            try {
                UpdateUtils.hideKeyboard(this);
                // Glide delivers the bitmap on the main thread, so the file write is moved to a
                // new thread to keep disk work off the UI.
                Glide.with(this).asBitmap().load(String.valueOf(map.get(StringDecoder.decode("")))).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        new Thread(() -> {
                            // The name is a prefix, the current time in the given pattern, and a
                            // suffix.
                            String fileName = StringDecoder.decode("")+new SimpleDateFormat(StringDecoder.decode("")).format(new Date())+StringDecoder.decode("");
                            String saveDir = StringDecoder.decode("");
                            // 保存图片到相册
                            String savedPath = UpdateUtils.saveBitmapToFile(v.getContext(), resource, saveDir, fileName);
                            // 通知系统更新相册
                            if (savedPath != null) {
                                // Only a non-null path is scanned; once the scanner reports the
                                // file's uri, a broadcast carrying it is sent, the dialog closed
                                // and the path shown, while a null path just closes the dialog
                                // with no message.
                                MediaScannerConnection.scanFile((Activity) v.getContext(), new String[]{savedPath}, null, (path, uri) -> {
                                    // 可以通过uri获取保存成功的图片
                                    Intent intent = new Intent(StringDecoder.decode(""));
                                    intent.setData(uri);
                                    ((Activity) v.getContext()).sendBroadcast(intent);

                                    UpdateUtils.loadingDialog.dismiss();
                                    
                                    ToastBuilder.with((Activity) v.getContext())
                                            .setTitle(R.string.保存成功)
                                            .setMessage(getString(R.string.已保存到)+savedPath)
                                            .setColor(getResources().getColor(R.color.success))
                                            .show();
                                });
                            } else  UpdateUtils.loadingDialog.dismiss();
                        }).start();
                    }
                });
            } catch (Exception ignored) {
            }
        });
        button4.setOnClickListener(v -> {
            try {
                // Passes the title, the save-path label, the video field from map, a decoded
                // string and a time-based file name built like the image name; any exception while
                // building these is swallowed.
                UpdateUtils.showDownloadDialog(DeWatermarkActivity.this,getString(R.string.保存视频),getString(R.string.视频保存路径),String.valueOf(map.get(StringDecoder.decode(""))),StringDecoder.decode(""),StringDecoder.decode("")+new SimpleDateFormat(StringDecoder.decode("")).format(new Date())+StringDecoder.decode(""));
            } catch (Exception ignored) {
            }
        });
    }
}
