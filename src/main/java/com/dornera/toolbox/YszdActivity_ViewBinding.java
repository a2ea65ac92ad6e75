/*
 * Binds the three views YszdActivity needs by looking each one up by id in the source view and
 * casting it to the expected class. unbind() has an empty body, so the target keeps its view
 * references afterwards.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.crypto.StringDecoder;

public class YszdActivity_ViewBinding implements Unbinder {
  @UiThread
  public YszdActivity_ViewBinding(YszdActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.recyclerview = ViewFinder.findViewAs(source, R.id.recyclerview, StringDecoder.decode(""), RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
