/*
 * Fills the view fields of an AvatarActivity from an inflated view tree. The constructor looks up
 * each layout id under source and assigns the result, typed to the field's class, to the matching
 * public field of the target. It must run on the UI thread after the layout exists.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import app.crypto.StringDecoder;

public class AvatarActivity_ViewBinding implements Unbinder {
  @UiThread
  public AvatarActivity_ViewBinding(AvatarActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.tabs = ViewFinder.findViewAs(source, R.id.tabs, StringDecoder.decode(""), TabLayout.class);
    target.viewPager = ViewFinder.findViewAs(source, R.id.view_pager, StringDecoder.decode(""), ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
