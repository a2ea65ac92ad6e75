/*
 * Fills the view fields of a ColorPictureActivity from an inflated view tree. Each layout id is
 * looked up under source and the result, typed to the field's class, is assigned to the matching
 * public field of the target. This must happen on the UI thread before the activity reads the
 * fields in onCreate.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class ColorPictureActivity_ViewBinding implements Unbinder {
  @UiThread
  public ColorPictureActivity_ViewBinding(ColorPictureActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    // The color, width and height inputs each come as a layout plus edit text pair, because the
    // activity reads the text from the edit text and shows errors on the layout around it.
    target.textInputLayout = ViewFinder.findViewAs(source, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
    target.textInputEditText = ViewFinder.findViewAs(source, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
    target.textInputLayout1 = ViewFinder.findViewAs(source, R.id.textInputLayout1, StringDecoder.decode(""), TextInputLayout.class);
    // These width and height edit texts are the ones onCreate prefills with the screen size, so
    // they must be bound before that runs.
    target.textInputEditText1 = ViewFinder.findViewAs(source, R.id.textInputEditText1, StringDecoder.decode(""), TextInputEditText.class);
    target.textInputLayout2 = ViewFinder.findViewAs(source, R.id.textInputLayout2, StringDecoder.decode(""), TextInputLayout.class);
    target.textInputEditText2 = ViewFinder.findViewAs(source, R.id.textInputEditText2, StringDecoder.decode(""), TextInputEditText.class);
    // The single button triggers the build, and img shows its preview.
    target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
    target.img = ViewFinder.findViewAs(source, R.id.img, StringDecoder.decode(""), ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
