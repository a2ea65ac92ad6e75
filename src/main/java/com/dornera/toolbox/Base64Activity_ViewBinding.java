/*
 * Fills the view fields of a Base64Activity from its inflated layout, one field per widget id. It
 * implements the ButterKnife Unbinder contract, so ButterKnife.bind can construct it with the
 * activity and its root view. The constructor does all the work and unbind is empty.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class Base64Activity_ViewBinding implements Unbinder {
    @UiThread
    public Base64Activity_ViewBinding(Base64Activity base64Activity, View view) {
        // Each assignment passes the layout id, a decoded description string and the widget class
        // expected for that field. If a widget in the layout changes type, the field's declared
        // type and this class argument must change together.
        base64Activity.root = ViewFinder.findViewAs(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        base64Activity.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        base64Activity.textInputLayout = ViewFinder.findViewAs(view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        base64Activity.textInputEditText = ViewFinder.findViewAs(view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        base64Activity.button1 = ViewFinder.findViewAs(view, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
        base64Activity.button2 = ViewFinder.findViewAs(view, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
        base64Activity.textView = ViewFinder.findViewAs(view, R.id.textView, StringDecoder.decode(""), AutoCompleteTextView.class);
        base64Activity.card = ViewFinder.findViewAs(view, R.id.card, StringDecoder.decode(""), MaterialCardView.class);
        base64Activity.copy = ViewFinder.findViewAs(view, R.id.copy, StringDecoder.decode(""), MaterialCardView.class);
    }

    /**
     * Nothing is released here, so the activity's fields keep their view references after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
