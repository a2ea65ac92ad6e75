/*
 * Fills ToolsActivity's root, toolbar and rv fields from a root view by id through
 * ViewFinder.findViewAs, with a decoded string and the class each view must have. Unbind is empty,
 * so the fields stay set.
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

public class ToolsActivity_ViewBinding implements Unbinder {

  @UiThread
  public ToolsActivity_ViewBinding(ToolsActivity toolsActivity, View view) {
    toolsActivity.root = ViewFinder.findViewAs(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    toolsActivity.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    toolsActivity.rv = ViewFinder.findViewAs(view, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
