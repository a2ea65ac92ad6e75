/*
 * Assigns each public view field of DeWatermarkActivity by passing the root view, a layout id, a
 * decoded string and the expected class to ViewFinder.findViewAs. ButterKnife.bind in the
 * activity's onCreate finds this class by its name and calls the constructor. The fields are
 * therefore set only after that call, and the layout has to be inflated first.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class DeWatermarkActivity_ViewBinding implements Unbinder {
  /**
   * Runs on the main thread, as the annotation requires; source is the view tree searched and
   * target is the activity whose fields are written.
   */
  @UiThread
  public DeWatermarkActivity_ViewBinding(DeWatermarkActivity target, View source) {
    // The twelve lookups match the twelve @BindView fields, each written here before onCreate
    // continues.
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.textInputLayout = ViewFinder.findViewAs(source, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
    target.textInputEditText = ViewFinder.findViewAs(source, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
    target.fab = ViewFinder.findViewAs(source, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
    target.linear1 = ViewFinder.findViewAs(source, R.id.linear1, StringDecoder.decode(""), LinearLayout.class);
    target.linear2 = ViewFinder.findViewAs(source, R.id.linear2, StringDecoder.decode(""), LinearLayout.class);
    target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
    target.button2 = ViewFinder.findViewAs(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
    target.button3 = ViewFinder.findViewAs(source, R.id.button3, StringDecoder.decode(""), MaterialButton.class);
    target.button4 = ViewFinder.findViewAs(source, R.id.button4, StringDecoder.decode(""), MaterialButton.class);
    target.web = ViewFinder.findViewAs(source, R.id.web, StringDecoder.decode(""), MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
