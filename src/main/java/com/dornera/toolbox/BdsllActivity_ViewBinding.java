package com.dornera.toolbox;

import binding.ViewFinder;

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
        bdsllActivity.root = ViewFinder.findViewAsType(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        bdsllActivity.toolbar = ViewFinder.findViewAsType(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        bdsllActivity.textInputLayout = ViewFinder.findViewAsType(view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        bdsllActivity.textInputEditText = ViewFinder.findViewAsType(view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        bdsllActivity.fab = ViewFinder.findViewAsType(view, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
        bdsllActivity.textView = ViewFinder.findViewAsType(view, R.id.textView, StringDecoder.decode(""), AutoCompleteTextView.class);
        bdsllActivity.card = ViewFinder.findViewAsType(view, R.id.card, StringDecoder.decode(""), MaterialCardView.class);
        bdsllActivity.copy = ViewFinder.findViewAsType(view, R.id.copy, StringDecoder.decode(""), MaterialCardView.class);
    }
}
