/*
 * Connects MainActivity2's annotated view fields to an inflated view hierarchy. The constructor
 * looks up each id in source through ViewFinder.findViewAs, passing a decoded string and the
 * expected class, and writes the result straight into the activity's public fields.
 * ButterKnife.bind(this) in MainActivity2's onCreate reaches this class by its name, so binding
 * happens after setContentView. The drawer rows llYingSi, llShare, llFeedBack and llBannerTop are
 * not set here; onCreate finds them itself.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.dornera.toolbox.widget.NoScrollViewPager;

import app.crypto.StringDecoder;

public class MainActivity2_ViewBinding implements Unbinder {
  /**
   * Each field is assigned once, from the same source view; the target's fields must stay public
   * because they are written from outside its class.
   */
  @UiThread public MainActivity2_ViewBinding(MainActivity2 t, View source) {
    t.mDrawerLayout = ViewFinder.findViewAs(source, R.id.id_drawerLayout,
        StringDecoder.decode(""), DrawerLayout.class);
    t.viewPager =
        ViewFinder.findViewAs(source, R.id.viewPager, StringDecoder.decode(""), NoScrollViewPager.class);
    // root later receives the background image or color that onResume picks.
    t.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), LinearLayout.class);
    t.llBottom = ViewFinder.findViewAs(source, R.id.ll_bottom, StringDecoder.decode(""), LinearLayoutCompat.class);
    t.ivHome = ViewFinder.findViewAs(source, R.id.iv_home, StringDecoder.decode(""), AppCompatImageView.class);
    t.ivGongNeng = ViewFinder.findViewAs(source, R.id.iv_gongneng, StringDecoder.decode(""), AppCompatImageView.class);
    t.ivLike = ViewFinder.findViewAs(source, R.id.iv_like, StringDecoder.decode(""), AppCompatImageView.class);
    t.tvHome = ViewFinder.findViewAs(source, R.id.tv_home, StringDecoder.decode(""),AppCompatTextView.class);
    t.tvGongNeng = ViewFinder.findViewAs(source, R.id.tv_gongneng, StringDecoder.decode(""),
        AppCompatTextView.class);
    t.tvLike = ViewFinder.findViewAs(source, R.id.tv_like, StringDecoder.decode(""), AppCompatTextView.class);
    t.card1 = ViewFinder.findViewAs(source, R.id.card1, StringDecoder.decode(""), MaterialCardView.class);
    t.card2 = ViewFinder.findViewAs(source, R.id.card2, StringDecoder.decode(""), MaterialCardView.class);
    t.card3 = ViewFinder.findViewAs(source, R.id.card3, StringDecoder.decode(""), MaterialCardView.class);
    t.search = ViewFinder.findViewAs(source, R.id.search, StringDecoder.decode(""), MaterialCardView.class);
    t.menu = ViewFinder.findViewAs(source, R.id.menu, StringDecoder.decode(""), AppCompatImageView.class);
    t.setting = ViewFinder.findViewAs(source, R.id.setting, StringDecoder.decode(""),
        AppCompatImageView.class);
    t.topLayout = ViewFinder.findViewAs(source, R.id.toplayout, StringDecoder.decode(""),LinearLayoutCompat.class);
  }

  /**
   * Does nothing, so the activity keeps its view references after unbind.
   */
  @Override public void unbind() {}
}
