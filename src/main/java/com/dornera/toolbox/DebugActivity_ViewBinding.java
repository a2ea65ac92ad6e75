/*
 * Fills DebugActivity's four bound fields through ViewFinder.findViewAs when ButterKnife.bind runs
 * in its onCreate, after setContentView.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.crypto.StringDecoder;

public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup pairs a layout id with the field of the same name and the type that field is
   * declared with.
   */
  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.text = ViewFinder.findViewAs(source, R.id.text, StringDecoder.decode(""), TextView.class);
    target.fab = ViewFinder.findViewAs(source, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
