/*
 * Assigns the view fields of an IdiomActivity from a given root view: each field gets the result
 * of one ViewFinder.findViewAs call made with the layout id, a decoded string and the widget class
 * that field holds. Every lookup runs once, in the constructor, so the activity's fields are
 * filled as soon as the binding object is created. The fields are written directly, so they must
 * stay non-private, and this class must stay in the activity's package.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class IdiomActivity_ViewBinding implements Unbinder {
  /**
   * The view passed in has to contain every id looked up below. The class argument given with each
   * id names the widget type expected for that field, so a changed widget type in the layout has
   * to be changed here too.
   */
  @UiThread
  public IdiomActivity_ViewBinding(IdiomActivity idiomActivity, View view) {
    idiomActivity.root = ViewFinder.findViewAs(
            view, R.id.root, StringDecoder.decode(""), ViewGroup.class
    );
    idiomActivity.toolbar = ViewFinder.findViewAs(
            view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class
    );
    idiomActivity.textInputLayout = ViewFinder.findViewAs(
            view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class
    );
    idiomActivity.textInputEditText = ViewFinder.findViewAs(
            view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class
    );
    idiomActivity.fab = ViewFinder.findViewAs(
            view, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class
    );
    idiomActivity.linear = ViewFinder.findViewAs(
            view, R.id.linear, StringDecoder.decode(""), LinearLayout.class
    );
    // textview1 to textview7 are bound with the same call and differ only in id, so adding an
    // eighth needs both a layout id and a matching activity field.
    idiomActivity.textview1 = ViewFinder.findViewAs(
            view, R.id.textview1, StringDecoder.decode(""), TextView.class
    );
    idiomActivity.textview2 = ViewFinder.findViewAs(
            view, R.id.textview2, StringDecoder.decode(""), TextView.class
    );
    idiomActivity.textview3 = ViewFinder.findViewAs(
            view, R.id.textview3, StringDecoder.decode(""), TextView.class
    );
    idiomActivity.textview4 = ViewFinder.findViewAs(
            view, R.id.textview4, StringDecoder.decode(""), TextView.class
    );
    idiomActivity.textview5 = ViewFinder.findViewAs(
            view, R.id.textview5, StringDecoder.decode(""), TextView.class
    );
    idiomActivity.textview6 = ViewFinder.findViewAs(
            view, R.id.textview6, StringDecoder.decode(""), TextView.class
    );
    idiomActivity.textview7 = ViewFinder.findViewAs(
            view, R.id.textview7, StringDecoder.decode(""), TextView.class
    );
  }

  /**
   * Empty, so nothing set in the constructor is cleared and the activity keeps its view references
   * after unbinding.
   */
  @Override
  public void unbind() {
  }
}
