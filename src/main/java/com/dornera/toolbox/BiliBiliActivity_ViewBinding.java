/*
 * Binds a BiliBiliActivity's views by looking each one up under the given source view and storing
 * it in the activity field of the same name. Each lookup passes the resource id, a decoded
 * description string and the class the field expects. All binding happens once, in the
 * constructor, and unbind does nothing.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class BiliBiliActivity_ViewBinding implements Unbinder {
    
	/**
	 * Runs once per bind and fills the eight public fields of target directly. Each assignment is
	 * independent of the others, so their order does not matter.
	 */
	@UiThread
    public BiliBiliActivity_ViewBinding(BiliBiliActivity target, View source) {
        target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        target.card = ViewFinder.findViewAs(source, R.id.card, StringDecoder.decode(""), MaterialCardView.class);
        target.imageView = ViewFinder.findViewAs(source, R.id.imageView, StringDecoder.decode(""), ImageView.class);
        target.textInputLayout = ViewFinder.findViewAs(source, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        target.textInputEditText = ViewFinder.findViewAs(source, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        target.fab = ViewFinder.findViewAs(source, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
        target.button3 = ViewFinder.findViewAs(source, R.id.button3, StringDecoder.decode(""), MaterialButton.class);
    }
    
    /**
     * Clears nothing. The activity's fields keep their view references after this call.
     */
    @Override
    public void unbind() {
        
    }
    
}
