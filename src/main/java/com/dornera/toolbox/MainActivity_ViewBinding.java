/*
 * Fills MainActivity's toolbar, drawer layout, drawer root, tab layout and view pager fields from
 * the given view hierarchy by id. Each lookup goes through ViewFinder.findViewAs with a decoded
 * string and the expected class. ButterKnife locates this class by its name, and its empty unbind
 * leaves the views referenced.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import app.crypto.StringDecoder;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread public MainActivity_ViewBinding(MainActivity t, View source) {
    t.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    t.drawerLayout = ViewFinder.findViewAs(source, R.id.drawer_layout,
        StringDecoder.decode(""), DrawerLayout.class);
    t.drawer_root =
        ViewFinder.findViewAs(source, R.id.drawer_root, StringDecoder.decode(""), LinearLayout.class);
    t.tabs = ViewFinder.findViewAs(source, R.id.tabs, StringDecoder.decode(""), TabLayout.class);
    t.viewPager =
        ViewFinder.findViewAs(source, R.id.view_pager, StringDecoder.decode(""), ViewPager.class);
  }

  @Override public void unbind() {}
}
