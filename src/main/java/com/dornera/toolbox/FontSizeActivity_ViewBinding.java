/*
 * Copies views from an inflated layout into the public fields of a FontSizeActivity. This includes
 * the toggle group and the permission card with its button. Each lookup goes through
 * ViewFinder.findViewAs, which is given the id under the source view and the expected class.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

import app.crypto.StringDecoder;

public class FontSizeActivity_ViewBinding implements Unbinder {

    @UiThread
    public FontSizeActivity_ViewBinding(final FontSizeActivity target, View source) {
        target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        target.toggle = ViewFinder.findViewAs(source, R.id.toggle, StringDecoder.decode(""), MaterialButtonToggleGroup.class);
        target.qx_card = ViewFinder.findViewAs(source, R.id.qx_card, StringDecoder.decode(""), MaterialCardView.class);
        target.qx = ViewFinder.findViewAs(source, R.id.qx, StringDecoder.decode(""), MaterialButton.class);
        target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
        target.button2 = ViewFinder.findViewAs(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
    }

    /**
     * Has an empty body, so the bound fields are not cleared when unbinding.
     */
    public void unbind() {
    }
}
