/*
 * Fills the view fields of a CompassActivity from an inflated view tree. Each layout id is looked
 * up under source and assigned to the matching public field of the target, typed to that field's
 * class.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import app.crypto.StringDecoder;

public class CompassActivity_ViewBinding implements Unbinder {
  @UiThread
  public CompassActivity_ViewBinding(CompassActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.textView = ViewFinder.findViewAs(source, R.id.textView, StringDecoder.decode(""), TextView.class);
  }

  @Override
  public void unbind() {
  }
}
