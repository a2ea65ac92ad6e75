/*
 * Fills the three view fields of the activity passed in from the given source view, looking each
 * one up with ViewFinder.findViewAs by resource id and target class; ButterKnife.bind creates it
 * for that activity.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.crypto.StringDecoder;

public class SearchImageActivity_ViewBinding implements Unbinder {
    @UiThread
    public SearchImageActivity_ViewBinding(SearchImageActivity activity, View source) {
        activity.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        activity.fab = ViewFinder.findViewAs(source, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
    }

    /**
     * Clears nothing, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
