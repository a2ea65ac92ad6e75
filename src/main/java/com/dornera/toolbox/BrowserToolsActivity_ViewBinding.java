/*
 * Binds the WebView with id root in the source view to the tools activity's root field, casting it
 * to WebView; unbind leaves that field set.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import app.crypto.StringDecoder;

/**
 * Constructed with the target and the view to search, and does all its work in the constructor.
 */
public class BrowserToolsActivity_ViewBinding implements Unbinder {
  @UiThread
  public BrowserToolsActivity_ViewBinding(BrowserToolsActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
