/*
 * Assigns VideoDetailsActivity's six view fields from an inflated view tree. ViewFinder.findViewAs
 * looks up each view by id and checks it against an expected class. unbind does nothing, so the
 * fields keep their views.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.crypto.StringDecoder;

public class VideoDetailsActivity_ViewBinding implements Unbinder {

	@UiThread
	public VideoDetailsActivity_ViewBinding(VideoDetailsActivity activity, View source) {
		// Each lookup passes the layout id, a decoded description string and the class the field
		// needs.
		activity.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
		activity.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
		activity.imageView = ViewFinder.findViewAs(source, R.id.imageview, StringDecoder.decode(""), ImageView.class);
		activity.rv = ViewFinder.findViewAs(source, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
		activity.collapsingToolbarLayout = ViewFinder.findViewAs(source, R.id.toolbar_layout, StringDecoder.decode(""), CollapsingToolbarLayout.class);
		activity.tabs = ViewFinder.findViewAs(source, R.id.tabs, StringDecoder.decode(""), TabLayout.class);
	}

	/**
	 * Leaves every bound field set, so the views stay reachable after unbinding.
	 */
	@Override
	public void unbind() {
	}
}
