/*
 * Full-screen activity that shows one WebView and picks which page to load from an extra in its
 * launching intent. onCreate sets the layout, binds the view, clears stored web data, configures
 * scripting and page scaling, and then runs a chain of string comparisons that each may load a
 * URL. Back closes the whole screen.
 */
package com.dornera.toolbox;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import app.crypto.StringDecoder;

public class BrowserToolsActivity extends AppCompatActivity {

	/**
	 * Filled by ButterKnife.bind in onCreate, so it is null before that call.
	 */
	@BindView(R.id.root)
	public WebView root;
	

	@Override
	public void onBackPressed() {
		// Finishes the activity instead of going back through the WebView's page history.
		finish();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser_tools);
		// Must follow setContentView, because binding looks up R.id.root in the inflated layout.
		ButterKnife.bind(this);
		ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor)
				.fitsSystemWindows(true).init();

		// Clears web storage for every origin each time this screen is created, so pages start
		// without data saved by earlier visits.
		WebStorage.getInstance().deleteAllData();
		root.getSettings().setJavaScriptEnabled(true);
		root.getSettings().setAppCacheEnabled(true);
		// With a WebViewClient set, links open inside this WebView rather than being handed to
		// another app.
		root.setWebViewClient(new WebViewClient());
		root.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		root.setWebChromeClient(new WebChromeClient());
		root.setOverScrollMode(View.OVER_SCROLL_NEVER);
		root.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		root.getSettings().setLoadWithOverviewMode(true);
		// Wide viewport together with overview mode zooms pages out to fit their full width on
		// screen.
		root.getSettings().setUseWideViewPort(true);

		// The extra must be present, since getStringExtra returns null when it is missing and
		// calling equals on it then throws. Every check runs, so if several match, each later
		// loadUrl replaces the earlier one.
		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

		if (getIntent().getStringExtra(StringDecoder.decode("")).equals(StringDecoder.decode("")))
			root.loadUrl(StringDecoder.decode(""));

	}
}
