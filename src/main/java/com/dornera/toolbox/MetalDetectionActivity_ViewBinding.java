/*
 * Binds MetalDetectionActivity's root ViewGroup and Toolbar fields to views looked up by id inside
 * the given view.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import app.crypto.StringDecoder;

public class MetalDetectionActivity_ViewBinding implements Unbinder
{
    @UiThread
    public MetalDetectionActivity_ViewBinding(MetalDetectionActivity activity, View view)
    {
        // Each lookup gets the id, a decoded string and the expected class, and its result is
        // written straight into the activity's field.
        activity.root = ViewFinder.findViewAs(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
