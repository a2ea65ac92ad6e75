/*
 * Binds the WebView with id root inside the given source view to the target game activity's root
 * field, casting it to WebView; unbind leaves that field set.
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
public class BrowserGameActivity_ViewBinding implements Unbinder {
  @UiThread
  public BrowserGameActivity_ViewBinding(BrowserGameActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
