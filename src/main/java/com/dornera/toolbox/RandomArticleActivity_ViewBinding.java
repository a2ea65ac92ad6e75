/*
 * Fills RandomArticleActivity's five public view fields from a source view by resource id. Each
 * lookup goes through ViewFinder.findViewAs with the field's class and a decoded string. unbind is
 * empty, so the fields keep their view references afterwards.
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

public class RandomArticleActivity_ViewBinding implements Unbinder {

  @UiThread
  public RandomArticleActivity_ViewBinding(RandomArticleActivity target, View source) {
    // The activity's fields are public because they are assigned from this separate class.
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.title = ViewFinder.findViewAs(source, R.id.title, StringDecoder.decode(""), TextView.class);
    target.subtitle = ViewFinder.findViewAs(source, R.id.subtitle, StringDecoder.decode(""), TextView.class);
    target.content = ViewFinder.findViewAs(source, R.id.content, StringDecoder.decode(""), TextView.class);
  }

  @Override
  public void unbind() {
  }
}
