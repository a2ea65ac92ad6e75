/*
 * Fills PictureSketchActivity's five view fields by finding each id in source and casting the view
 * to the field's type through ViewFinder.findViewAs; ButterKnife.bind in the activity finds this
 * class by its name and calls the constructor.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import app.crypto.StringDecoder;

public class PictureSketchActivity_ViewBinding implements Unbinder {
  @UiThread
  public PictureSketchActivity_ViewBinding(PictureSketchActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.img = ViewFinder.findViewAs(source, R.id.img, StringDecoder.decode(""), ImageView.class);
    target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
    target.button2 = ViewFinder.findViewAs(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
  }

  /**
   * Does nothing, so the activity's view fields stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
