/*
 * Assigns the eight view fields of a BdsllActivity from its inflated layout. It implements the
 * ButterKnife Unbinder contract, so ButterKnife.bind can build it with the activity and its root
 * view.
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

public class BdsllActivity_ViewBinding implements Unbinder {
    @UiThread
    public BdsllActivity_ViewBinding(BdsllActivity bdsllActivity, View view) {
        bdsllActivity.root = ViewFinder.findViewAs(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        bdsllActivity.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        bdsllActivity.textInputLayout = ViewFinder.findViewAs(view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        bdsllActivity.textInputEditText = ViewFinder.findViewAs(view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        // BdsllActivity uses this field as its send button. Each class argument here must match
        // the declared type of the field it fills.
        bdsllActivity.fab = ViewFinder.findViewAs(view, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
        bdsllActivity.textView = ViewFinder.findViewAs(view, R.id.textView, StringDecoder.decode(""), AutoCompleteTextView.class);
        bdsllActivity.card = ViewFinder.findViewAs(view, R.id.card, StringDecoder.decode(""), MaterialCardView.class);
        bdsllActivity.copy = ViewFinder.findViewAs(view, R.id.copy, StringDecoder.decode(""), MaterialCardView.class);
    }

    /**
     * Nothing is released, so the bound fields still reference their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
