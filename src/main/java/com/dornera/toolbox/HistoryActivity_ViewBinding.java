/*
 * Fills a HistoryActivity's view fields from a view tree. The constructor looks up each view by
 * its resource id and expected class through ViewFinder, and stores the result in the matching
 * public field of the target.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import app.crypto.StringDecoder;

public class HistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.textView = ViewFinder.findViewAs(source, R.id.textView, StringDecoder.decode(""), TextView.class);
    target.card = ViewFinder.findViewAs(source, R.id.card, StringDecoder.decode(""), MaterialCardView.class);
    target.copy = ViewFinder.findViewAs(source, R.id.copy, StringDecoder.decode(""), MaterialCardView.class);
  }

  /**
   * Nothing is released here, so the target keeps all five view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
