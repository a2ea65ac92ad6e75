/*
 * Fills RandomActivity's view fields from the inflated layout. The constructor resolves each id
 * under source with ViewFinder.findViewAs, giving the class the view should have, and stores the
 * result directly on target. Besides root, the toolbar and two paired input layouts and edit
 * texts, it binds a DiscreteSeekBar, two buttons and a RecyclerView.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class RandomActivity_ViewBinding implements Unbinder {
  @UiThread
  public RandomActivity_ViewBinding(RandomActivity target, View source) {
    // The fields are assigned directly, so renaming one in RandomActivity means changing its line
    // here as well.
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.textInputLayout1 = ViewFinder.findViewAs(source, R.id.textInputLayout1, StringDecoder.decode(""), TextInputLayout.class);
    target.textInputEditText1 = ViewFinder.findViewAs(source, R.id.textInputEditText1, StringDecoder.decode(""), TextInputEditText.class);
    target.textInputLayout2 = ViewFinder.findViewAs(source, R.id.textInputLayout2, StringDecoder.decode(""), TextInputLayout.class);
    target.textInputEditText2 = ViewFinder.findViewAs(source, R.id.textInputEditText2, StringDecoder.decode(""), TextInputEditText.class);
    target.seekbar1 = ViewFinder.findViewAs(source, R.id.seekbar1, StringDecoder.decode(""), DiscreteSeekBar.class);
    target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
    target.button2 = ViewFinder.findViewAs(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
    target.rv = ViewFinder.findViewAs(source, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
  }

  /**
   * Empty: unbinding leaves every assigned field in place.
   */
  @Override
  public void unbind() {
  }
}
