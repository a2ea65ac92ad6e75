/*
 * Assigns RubbishActivity's eight public view fields from the source view by resource id. Each
 * goes through ViewFinder.findViewAs with the field's class and a decoded string. The activity's
 * listeners and transitions in onCreate use these fields, so they are valid only after this
 * constructor has run. unbind is empty, so nothing is cleared afterwards.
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class RubbishActivity_ViewBinding implements Unbinder {

  @UiThread
  public RubbishActivity_ViewBinding(RubbishActivity target, View source) {
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    // root is the ViewGroup the activity animates with TransitionManager when the card appears or
    // hides.
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.textInputLayout = ViewFinder.findViewAs(source, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
    target.textInputEditText = ViewFinder.findViewAs(source, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
    target.fab = ViewFinder.findViewAs(source, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
    target.textview1 = ViewFinder.findViewAs(source, R.id.textview1, StringDecoder.decode(""), TextView.class);
    target.textview2 = ViewFinder.findViewAs(source, R.id.textview2, StringDecoder.decode(""), TextView.class);
    // The card holding both result TextViews; the activity toggles only its visibility.
    target.cardview1 = ViewFinder.findViewAs(source, R.id.cardview1, StringDecoder.decode(""), MaterialCardView.class);
  }

  /**
   * Empty, so the bound views stay referenced after unbinding.
   */
  @Override
  public void unbind() {
  }
}
