/*
 * Fills the four view fields of a CollectActivity from a source view, looking each up by id and
 * expected class through ViewFinder.findViewAs. The fields are public, so they are assigned
 * directly, and the activity can use them once this constructor returns.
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

import app.crypto.StringDecoder;

public class CollectActivity_ViewBinding implements Unbinder {
    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        // Each lookup passes the id, a decoded string and the class the field needs.
        target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""),
                ViewGroup.class);
        target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""),
                Toolbar.class);
        target.rv = ViewFinder.findViewAs(source, R.id.rv, StringDecoder.decode(""),
                RecyclerView.class);
        target.fab = ViewFinder.findViewAs(source, R.id.fab, StringDecoder.decode(""),
                ExtendedFloatingActionButton.class);
    }

    /**
     * Clears nothing, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
