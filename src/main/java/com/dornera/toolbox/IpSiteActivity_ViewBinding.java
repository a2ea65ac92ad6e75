/*
 * Fills the root, toolbar, text input, button, auto-complete text and two card fields of an
 * IpSiteActivity from a given view. Each field gets one ViewFinder.findViewAs lookup with its id,
 * a decoded string and the expected widget class. All lookups run in the constructor, so the
 * fields are ready once the object exists, and unbind does nothing.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class IpSiteActivity_ViewBinding implements Unbinder {
  @UiThread
  public IpSiteActivity_ViewBinding(IpSiteActivity ipSiteActivity, View view) {
    ipSiteActivity.root = ViewFinder.findViewAs(
            view, R.id.root, StringDecoder.decode(""), ViewGroup.class
    );
    ipSiteActivity.toolbar = ViewFinder.findViewAs(
            view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class
    );
    ipSiteActivity.textInputLayout = ViewFinder.findViewAs(
            view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class
    );
    ipSiteActivity.textInputEditText = ViewFinder.findViewAs(
            view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class
    );
    ipSiteActivity.fab = ViewFinder.findViewAs(
            view, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class
    );
    ipSiteActivity.textView = ViewFinder.findViewAs(
            view, R.id.textView, StringDecoder.decode(""), AutoCompleteTextView.class
    );
    // card and copy are both MaterialCardView, so if their two ids were swapped the types would
    // still match and each field would hold the other card.
    ipSiteActivity.card = ViewFinder.findViewAs(
            view, R.id.card, StringDecoder.decode(""), MaterialCardView.class
    );
    ipSiteActivity.copy = ViewFinder.findViewAs(
            view, R.id.copy, StringDecoder.decode(""), MaterialCardView.class
    );
  }

  /**
   * Clears nothing, so the fields set above keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
