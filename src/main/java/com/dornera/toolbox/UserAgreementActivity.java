/*
 * Shows an agreement page in a WebView, with a back control that closes the screen. onCreate sets
 * the layout, then bindViews fills the three view fields, then configureWebView wires the click
 * listener and loads the page. This order matters because configureWebView dereferences backButton
 * and webView, which stay null until bindViews runs. onResume pads the top bar through
 * StatusBarUtil each time the screen returns, and onDestroy detaches and destroys the WebView
 * before the activity's own teardown.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.crypto.StringDecoder;

import app.dialog.StatusBarUtil;

public class UserAgreementActivity extends Activity implements View.OnClickListener {
    public LinearLayout linearTrunkBar;
    public WebView webView;
    public ImageView backButton;

    /**
     * Registers this activity as the back button's listener and gives the WebView default chrome
     * and page clients; with a WebViewClient set, followed links load inside the view instead of
     * being handed to another app.
     */
    public void configureWebView() {
        backButton.setOnClickListener(this);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(StringDecoder.decode(""));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName(StringDecoder.decode(""));
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With network images blocked, the page's text renders but images fetched over the network
        // are not loaded.
        settings.setBlockNetworkImage(true);
    }

    /**
     * Each lookup uses an id from activity_user_agreement; findViewById returns null for an id
     * missing from that layout, and configureWebView would then fail on that field.
     */
    public void bindViews() {
        linearTrunkBar = findViewById(R.id.linear_trunk_bar);
        backButton = findViewById(R.id.tv_useragree_back);
        webView = findViewById(R.id.wv_useragree);
    }

    @Override
    public void onClick(View view) {
        // Only the back button's id is handled; a click on any other view passed here does
        // nothing.
        int id = view.getId();
        if (id == R.id.tv_useragree_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        bindViews();
        configureWebView();
    }

    @Override
    public void onDestroy() {
        // Detach the WebView from its parent and tear it down to release its resources
        if (this.webView != null) {
            // The WebView is removed from its parent first, so it is no longer attached to the
            // window while it is torn down.
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            // JavaScript is switched off before destroy, so no further script runs during
            // teardown.
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        // super.onDestroy runs last, after the WebView has been released.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the bar's padding is set again
        // whenever the screen comes back; the third argument is passed as 1.
        StatusBarUtil.applyStatusBarPadding(this.linearTrunkBar, this, 1);
    }
}
