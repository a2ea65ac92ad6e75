/*
 * Fills the public view fields of an AbbreviatedActivity from an already inflated layout, one
 * lookup per field. Each lookup passes the parent view, a resource id and the view class that the
 * field expects. The constructor does all the work, so it must run after a layout containing these
 * ids sits under source.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class AbbreviatedActivity_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread because it reads the view hierarchy, and the target's fields stay
     * unassigned until it returns.
     */
    @UiThread
    public AbbreviatedActivity_ViewBinding(AbbreviatedActivity target, View source) {
        target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        target.textInputLayout = ViewFinder.findViewAs(source, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        target.textInputEditText = ViewFinder.findViewAs(source, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        target.fab = ViewFinder.findViewAs(source, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
        target.rv = ViewFinder.findViewAs(source, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
