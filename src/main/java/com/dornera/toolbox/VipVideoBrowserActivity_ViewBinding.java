/*
 * Fills the root and toolbar fields of VipVideoBrowserActivity from the source view, finding each
 * by id and casting root to LinearLayout and toolbar to Toolbar; unbind clears nothing.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import app.crypto.StringDecoder;

public class VipVideoBrowserActivity_ViewBinding implements Unbinder {

    @UiThread
    public VipVideoBrowserActivity_ViewBinding(VipVideoBrowserActivity target, View source) {
		target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), LinearLayout.class);
		target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
	}

    @Override
    public void unbind() {
	}


}
