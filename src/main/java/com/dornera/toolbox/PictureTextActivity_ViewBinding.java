/*
 * Fills the view fields of a PictureTextActivity by looking up each id under a source view and
 * typing the result. Because it writes straight into the fields, they must stay public and keep
 * these names.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureTextActivity_ViewBinding implements Unbinder {
	/**
	 * Each lookup passes the id, a decoded string and the expected class to ViewFinder and stores
	 * the returned view in the matching field. All ten fields are assigned, in layout order.
	 */
	@UiThread
	public PictureTextActivity_ViewBinding(PictureTextActivity target, View source) {
		target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
		target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
		target.ys = ViewFinder.findViewAs(source, R.id.ys, StringDecoder.decode(""), MaterialCardView.class);
		target.ys1 = ViewFinder.findViewAs(source, R.id.ys1, StringDecoder.decode(""), MaterialCardView.class);
		target.img = ViewFinder.findViewAs(source, R.id.img, StringDecoder.decode(""), ImageView.class);
		target.seekbar1 = ViewFinder.findViewAs(source, R.id.seekbar1, StringDecoder.decode(""), DiscreteSeekBar.class);
		target.textInputLayout = ViewFinder.findViewAs(source, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
		target.textInputEditText = ViewFinder.findViewAs(source, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
		target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
		target.button2 = ViewFinder.findViewAs(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
	}

	/**
	 * Nothing is released, so the activity keeps its view references after unbind.
	 */
	@Override
	public void unbind() {
	}
}
