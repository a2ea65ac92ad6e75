/*
 * Assigns AboutActivity's root and toolbar fields from the given view by resource id and expected
 * class, all in the constructor; unbind does nothing, so the fields keep their views.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import app.crypto.StringDecoder;

public class AboutActivity_ViewBinding implements Unbinder {
    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
