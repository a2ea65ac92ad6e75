/*
 * Fills the five view fields of a DrawActivity by calling ViewFinder.findViewAs for each layout id
 * under source with an expected class, and assigns each result to the target field of the same
 * name.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import app.crypto.StringDecoder;

public class DrawActivity_ViewBinding implements Unbinder {
  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    // The board is requested as the nested DrawActivity.BoardView class, so the layout must use
    // that custom view for this id.
    target.board = ViewFinder.findViewAs(source, R.id.board, StringDecoder.decode(""), DrawActivity.BoardView.class);
    target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
    target.button2 = ViewFinder.findViewAs(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
  }

  @Override
  public void unbind() {
  }
}
