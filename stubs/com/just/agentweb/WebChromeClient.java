// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient (not served by any registry here):
// the page-event callbacks that AgentWeb hands its WebView.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
