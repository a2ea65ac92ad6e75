/*
 * Shows the privacy policy page in a WebView with a back button, and colors the top area and the
 * status bar with a color string read from shared preferences. onCreate sets the layout, then runs
 * initViews, then initWebView. The order matters because initViews fills the view fields and the
 * preferences that initWebView and onResume use. onDestroy detaches the WebView and tears it down
 * before the activity goes away.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.crypto.StringDecoder;

import app.ui2.WindowViewHelper;

public class PrivacyActivity extends Activity implements View.OnClickListener {
    public LinearLayout linear_trunk_bar;
    public WebView wv_policy;
    public ImageView iv_back;
    public FrameLayout fr_top;
    /**
     * Assigned in initViews and read again in onResume, so onResume depends on onCreate having
     * completed.
     */
    public SharedPreferences sp;

    /**
     * Needs iv_back and wv_policy from initViews; calling this first would throw a
     * NullPointerException.
     */
    public void initWebView() {
        this.iv_back.setOnClickListener(this);
        this.wv_policy.setWebChromeClient(new WebChromeClient());
        this.wv_policy.setWebViewClient(new WebViewClient());
        this.wv_policy.loadUrl(getString(R.string.privacy_url));
        WebSettings settings = this.wv_policy.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName(StringDecoder.decode(""));
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images are not fetched over the network, so the policy page renders without remote
        // pictures.
        settings.setBlockNetworkImage(true);
    }

    public void initViews() {
        this.fr_top = (FrameLayout) findViewById(R.id.fr_top);
        this.iv_back = (ImageView) findViewById(R.id.tv_privacy_back);
        this.wv_policy = (WebView) findViewById(R.id.wv_privacy_policy);
        this.linear_trunk_bar = (LinearLayout) findViewById(R.id.linear_trunk_bar);
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecoder.decode(""), 0);
        this.sp = sharedPreferences;
        // Color.parseColor throws IllegalArgumentException on a string that is not a valid color,
        // which would abort onCreate.
        this.fr_top.setBackgroundColor(Color.parseColor(sharedPreferences.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the back image closes the page. The listener is registered only on that view in
        // initWebView, so this check is the sole path.
        if (view.getId() == R.id.tv_privacy_back) {
            finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initViews();
        initWebView();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Still null if onCreate failed before initViews assigned it, so the teardown is skipped
        // in that case.
        WebView webView = this.wv_policy;
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // Removing the view from its parent before destroy keeps the layout from holding a
            // destroyed WebView.
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.wv_policy);
            }
            this.wv_policy.stopLoading();
            this.wv_policy.getSettings().setJavaScriptEnabled(false);
            this.wv_policy.clearHistory();
            this.wv_policy.clearView();
            this.wv_policy.removeAllViews();
            // Runs last, after loading has stopped and the content is cleared, and before
            // super.onDestroy.
            this.wv_policy.destroy();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        // The status bar color is read again on every resume, so a color saved elsewhere shows
        // when the user returns to this screen.
        WindowViewHelper.setupStatusBarLayout(this.linear_trunk_bar, this, 1, Color.parseColor(this.sp.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    }
}
