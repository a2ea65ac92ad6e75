/*
 * Page that shows an app's privacy policy in a WebView. It is opened with a detail-info id and
 * reads the ad download id and policy URL from the matching DownloadInfo. When the info has no URL
 * it falls back to one from the global extra JSON, and with no info at all it closes at once. The
 * WebView keeps only links whose scheme matches one of two decoded schemes, strips three named
 * JavaScript interfaces before loading, and removes itself if its render process dies. Both the
 * back button and system back report an event tagged with the download id.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.DownloadInfo;
import com.ss.android.downloadlib.utils.LogUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;

import app.crypto.StringDecoder;

/**
 * 应用隐私协议
 */
public class AppPrivacyPolicyActivity extends Activity {

    private ImageView backButton; //返回按钮
    private WebView webView; //webview

    /**
     * Taken from the looked-up DownloadInfo and attached to both back events.
     */
    private long downloadId; //ad下载事件id

    private long infoId; //详情信息id
    /**
     * Page to load, taken either from the info or from the global extra JSON.
     */
    private String url; //webview url

    /**
     * 入口
     *
     * @param infoId   详情信息id
     */
    public static void start(Activity activity, long infoId) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        intent.putExtra(StringDecoder.decode(""), infoId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);

        if (loadData()) {
            initViews();
        } else {
            AppDownloadUtils.finishActivity(this);
        }
    }

    /**
     * 初始化数据
     */
    private boolean loadData() {
        Intent intent = getIntent();
        // An absent extra gives 0, which is looked up like any other id.
        infoId = intent.getLongExtra(StringDecoder.decode(""), 0);

        DownloadInfoRepository repository = DownloadInfoRepository.getInstance();
        DownloadInfo info = repository.getDownloadInfo(infoId);

        if (info == null) return false;

        downloadId = info.downloadId;
        this.url = info.url;

        if (TextUtils.isEmpty(url)) {
            // An empty or null info URL is replaced by a config value, and loadUrl gets whatever
            // this lookup yields.
            url = GlobalConfig.getExtraJson().optString(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return true;
    }

    /**
     * 初始化UI
     */
    private void initViews() {

        backButton = findViewById(R.id.iv_privacy_back);
        webView = findViewById(R.id.privacy_webview);

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
                // Calling finish() skips onBackPressed, so the button reports only this event.
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs only on API 21 and later, where mixed content mode exists.
            webSettings.setMixedContentMode(0);
        }
        // Overview mode plus a wide viewport fit the page to the screen width; pinch zoom works
        // while the on-screen zoom buttons stay hidden.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {

            // Returns true when the scheme equals neither decoded string, a null scheme included;
            // the URL-loading callbacks use this to cancel that navigation.
            private boolean isExternalScheme(Uri uri) {
                String scheme = uri.getScheme();
                return !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Below API 26 the default handling is kept, since the detail object's didCrash
                // exists only from API 26.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                }

                // Whether the renderer crashed or was killed, the view is detached from its parent
                // and destroyed, and true is returned so the app process is not ended. The two
                // branches differ only in the logged event.
                if (!detail.didCrash()) {
                    LogUtils.logEvent(StringDecoder.decode(""));
                    if (view != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        view.destroy();
                    }
                    return true;
                }

                LogUtils.logEvent(StringDecoder.decode(""));

                if (view != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    view.destroy();
                }
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning true stops the WebView from loading the URL, and nothing else opens
                // it, so such links go nowhere; returning false loads allowed schemes in place.
                return isExternalScheme(webResourceRequest.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // String-URL variant for older platforms, applying the same scheme rule.
                return isExternalScheme(Uri.parse(s));
            }
        });

        // Interfaces are removed before loadUrl runs, and any error thrown by removal is
        // swallowed.
        clearJsInterfaces(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);

    }

    /**
     * 清理js接口
     */
    private void clearJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
        } catch (Throwable th) {
        }
    }

    @Override
    public void onBackPressed() {
        // System back reports an event before the default handling finishes the page.
        ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
        super.onBackPressed();
    }
}
