/*
 * Binds RulerActivity's single rulerView field by id through ViewFinder.findViewAs as a RulerView;
 * unbind does nothing.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dornera.toolbox.widget.RulerView;

import app.crypto.StringDecoder;

public class RulerActivity_ViewBinding implements Unbinder {

  @UiThread
  public RulerActivity_ViewBinding(RulerActivity target, View source) {
    target.rulerView = ViewFinder.findViewAs(source, R.id.rulerView, StringDecoder.decode(""), RulerView.class);
  }

  @Override
  public void unbind() {
  }
}
