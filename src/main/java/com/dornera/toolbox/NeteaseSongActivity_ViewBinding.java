/*
 * Fills the view fields of a NeteaseSongActivity from an inflated layout. The constructor looks up
 * nine views by their layout ids, each with the type its field expects, and writes them straight
 * into the activity's public fields. The activity must declare those fields, and the layout must
 * hold those ids, when the binding is built.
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

public class NeteaseSongActivity_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread. Each ViewFinder.findViewAs call takes the root view, a layout id, a
     * decoded label string and the expected class, and the fields are filled in the order listed.
     * The card, copy and down fields all expect MaterialCardView.
     */
    @UiThread
    public NeteaseSongActivity_ViewBinding(NeteaseSongActivity neteaseSongActivity, View view) {
        neteaseSongActivity.root = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.root, StringDecoder.decode(""), ViewGroup.class);
        neteaseSongActivity.toolbar = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        neteaseSongActivity.textInputLayout = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        neteaseSongActivity.textInputEditText = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        neteaseSongActivity.fab = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
        neteaseSongActivity.textView = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.textView, StringDecoder.decode(""), AutoCompleteTextView.class);
        neteaseSongActivity.card = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.card, StringDecoder.decode(""), MaterialCardView.class);
        neteaseSongActivity.copy = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.copy, StringDecoder.decode(""), MaterialCardView.class);
        neteaseSongActivity.down = ViewFinder.findViewAs(view, com.dornera.toolbox.R.id.down, StringDecoder.decode(""), MaterialCardView.class);
    }

    /**
     * Empty, so the activity keeps every bound view reference after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
