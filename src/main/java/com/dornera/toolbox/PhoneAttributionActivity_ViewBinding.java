/*
 * Fills the eight view fields of a PhoneAttributionActivity from an inflated layout. It looks each
 * one up by its layout id with the type its field expects, and writes it straight into the
 * activity's public field. Unlike the song screen's binding, it assigns no down view, which
 * matches the fields that activity declares.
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

public class PhoneAttributionActivity_ViewBinding implements Unbinder {

    /**
     * Each ViewFinder.findViewAs call takes the root view, an id, a decoded label and the expected
     * class. Both the card and copy fields expect MaterialCardView.
     */
    @UiThread
    public PhoneAttributionActivity_ViewBinding(PhoneAttributionActivity phoneAttributionActivity, View view) {
        phoneAttributionActivity.root = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.root, StringDecoder.decode(""), ViewGroup.class);
        phoneAttributionActivity.toolbar = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.toolbar, StringDecoder.decode(""), Toolbar.class);

        phoneAttributionActivity.textInputLayout = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);

        phoneAttributionActivity.textInputEditText = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        phoneAttributionActivity.fab = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
        phoneAttributionActivity.textView = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.textView, StringDecoder.decode(""), AutoCompleteTextView.class);
        phoneAttributionActivity.card = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.card, StringDecoder.decode(""), MaterialCardView.class);
        phoneAttributionActivity.copy = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.copy, StringDecoder.decode(""), MaterialCardView.class);
    }

    /**
     * Does nothing, so the activity keeps its bound views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
