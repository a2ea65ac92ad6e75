/*
 * WebView that enables JavaScript and DOM storage and registers a bridge object under BRIDGE.
 * After each page finishes loading, it runs a script that passes the document's outer HTML to that
 * bridge. The bridge forwards the HTML to the current callback, if one is set.
 */
package com.dornera.toolbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView that hands the HTML of each page it finishes loading to a callback. */
public class KWebView extends WebView {

    public interface HtmlCallback {
        void onHtml(String html);
    }

    /** Name of the JavaScript bridge that the finished page reports its HTML to. */
    public static final String BRIDGE = "kwebview";

    private HtmlCallback htmlCallback;

    public KWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public KWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new HtmlBridge(), BRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs inside the loaded page. The string argument reaches HtmlBridge.onHtml,
                // which the WebView calls on a background thread, not the UI thread.
                view.loadUrl("javascript:window." + BRIDGE + ".onHtml(document.documentElement.outerHTML);");
            }
        });
    }

    public void setHtmlCallback(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    public class HtmlBridge {
        /**
         * Only methods with this annotation can be reached from page script.
         */
        @JavascriptInterface
        public void onHtml(String html) {
            // The field is read at call time, so a callback set or cleared after loading still
            // applies; with none set, the HTML is dropped.
            if (htmlCallback != null) {
                htmlCallback.onHtml(html);
            }
        }
    }
}
