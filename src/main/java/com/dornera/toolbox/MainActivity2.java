/*
 * Runs the app's main screen, made of a view pager under a top bar with search, menu and settings
 * buttons, a bottom bar of three cards, and a start-side drawer with privacy, share and feedback
 * rows. onCreate binds the views, reads theme colors and a saved tab index from SharedPreferences,
 * and highlights the icon and label of the selected page while graying the other two. onResume
 * reapplies the theme colors each time the activity returns and sets the root background to an
 * image file on external storage when it exists, or to a plain color. It then finishes the
 * activity when the package name differs from a decoded string. The themePrefs field and the bound
 * views are the state these steps share.
 */
package com.dornera.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.AnalyticsConfig;
import com.dornera.toolbox.adapter.MainPagerAdapter;
import com.dornera.toolbox.widget.NoScrollViewPager;

import app.crypto.StringDecoder;

import app.dialog.DialogBuilder;

import app.util.UpdateUtils;
import app.util.FileUtils;

/**
 * Handles taps on the drawer rows itself through onClick; the bar cards and top buttons get their
 * own listeners in onCreate.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {
  private static final long MIN_CLICK_INTERVAL = 300L; // 最小点击时间间隔
  private long lastClickTime = 0L; // 上次点击的时间
  private boolean isFirstInstall;
  /**
   * Holds this activity, assigned in onCreate; onClick uses it to build intents and to read the
   * shareurl resource.
   */
  private Context mContext;
  private DialogBuilder privacyPolicyDialog;
  /**
   * Holds the saved tab index that onCreate reads to choose the start page and its highlight; 0, 1
   * and 2 match the pages card1, card2 and card3 select.
   */
  private SharedPreferences tabPrefs;
  private SharedPreferences appPrefs;
  /**
   * Color strings for the banner, bottom bar, status bar and top layout, read both in onCreate and
   * on every onResume.
   */
  private SharedPreferences themePrefs;
  @BindView(R.id.id_drawerLayout) public DrawerLayout mDrawerLayout;
  @BindView(R.id.viewPager) public NoScrollViewPager viewPager;
  public LinearLayout llYingSi;
  public LinearLayout llShare;
  public LinearLayout llFeedBack;
  public LinearLayout llBannerTop;
  @BindView(R.id.root) public LinearLayout root;
  @BindView(R.id.ll_bottom) public LinearLayoutCompat llBottom;
  @BindView(R.id.iv_home) public AppCompatImageView ivHome;
  @BindView(R.id.iv_gongneng) public AppCompatImageView ivGongNeng;
  @BindView(R.id.iv_like) public AppCompatImageView ivLike;
  @BindView(R.id.tv_home) public AppCompatTextView tvHome;
  @BindView(R.id.tv_gongneng) public AppCompatTextView tvGongNeng;
  @BindView(R.id.tv_like) public AppCompatTextView tvLike;
  @BindView(R.id.card1) public MaterialCardView card1;
  @BindView(R.id.card2) public MaterialCardView card2;
  @BindView(R.id.card3) public MaterialCardView card3;
  @BindView(R.id.search) public MaterialCardView search;
  @BindView(R.id.menu) public AppCompatImageView menu;
  @BindView(R.id.setting) public AppCompatImageView setting;
  @BindView(R.id.toplayout) public LinearLayoutCompat topLayout;

  @SuppressLint("WrongConstant")
  private void OpenLeftMenu() {
    // 8388611 is Gravity.START, the same edge onCreate unlocks; passing the raw int is why
    // WrongConstant is suppressed.
    this.mDrawerLayout.openDrawer(8388611);
    // Lock mode 0 is LOCK_MODE_UNLOCKED, so after the menu button opens the drawer the user can
    // still swipe it shut.
    this.mDrawerLayout.setDrawerLockMode(0, 8388611);
  }

  /**
   * Must run after onCreate has assigned the drawer rows, or setOnClickListener would be called on
   * null; all three rows route to onClick below.
   */
  private void initOnClick() {
    this.llYingSi.setOnClickListener(this);
    this.llFeedBack.setOnClickListener(this);
    this.llShare.setOnClickListener(this);
  }

  public String getChannelName(Context context) {
    return AnalyticsConfig.getChannel(context);
  }

  @Override
  public void onClick(View view) {
    // Only two ids act: ll_share opens a share chooser and ll_yingsi starts PrivacyActivity. Any
    // other id, including the feedback row registered in initOnClick, does nothing.
    int id = view.getId();
    if (id != R.id.ll_share) {
      if (id == R.id.ll_yingsi) {
        startActivity(new Intent(this.mContext, PrivacyActivity.class));
      }
    } else {
      // The intent's action, extra key, text prefix and MIME type all come from StringDecoder; the
      // extra's value is the decoded prefix followed by the shareurl string resource.
      Intent intent = new Intent();
      intent.setAction(StringDecoder.decode(""));
      intent.putExtra(StringDecoder.decode(""),
          StringDecoder.decode("") + this.mContext.getString(R.string.shareurl));
      intent.setType(StringDecoder.decode(""));
      // A null title leaves the chooser with the system's default heading.
      startActivity(Intent.createChooser(intent, null));
    }
  }

  @SuppressLint("WrongConstant")
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main2);
    // Fills the @BindView fields through MainActivity2_ViewBinding; every bound-field access below
    // depends on this running after setContentView.
    ButterKnife.bind(this);
    this.mContext = this;
    // Unlocks the start drawer, so it opens by an edge swipe as well as through the menu button.
    this.mDrawerLayout.setDrawerLockMode(0, 8388611);
    // These rows live inside the drawer and are looked up by hand; initOnClick at the end of this
    // method relies on them being non-null.
    this.llYingSi = (LinearLayout) this.mDrawerLayout.findViewById(R.id.ll_yingsi);
    this.llShare = (LinearLayout) this.mDrawerLayout.findViewById(R.id.ll_share);
    this.llFeedBack = (LinearLayout) this.mDrawerLayout.findViewById(R.id.ll_feedBack);
    this.llBannerTop = (LinearLayout) this.mDrawerLayout.findViewById(R.id.ll_banner_top);
    // Three preference files whose names are decoded at runtime; keys and default values below are
    // decoded the same way.
    this.tabPrefs =
        getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    this.appPrefs =
        getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    this.themePrefs = getSharedPreferences(StringDecoder.decode(""), 0);
    // Color.parseColor throws IllegalArgumentException for a stored or default string it can't
    // parse, and nothing in onCreate catches it, unlike the same calls in onResume.
    this.llBannerTop.setBackgroundColor(Color.parseColor(
        this.themePrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    this.llBottom.setBackgroundColor(Color.parseColor(
        this.themePrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    // Dark status-bar icons on a themed status-bar color; fitsSystemWindows pads the content so it
    // starts below the system bars.
    ImmersionBar.with(this)
        .statusBarDarkFont(true)
        .statusBarColor(this.themePrefs.getString(StringDecoder.decode(""),
            StringDecoder.decode("")))
        .navigationBarColor(R.color.backgroundColor)
        .fitsSystemWindows(true)
        .init();
    // The adapter gets the application context, the support FragmentManager and a count argument
    // of 3; an offscreen limit of 3 keeps pages that many positions away from the current one
    // alive instead of rebuilding them on each switch.
    this.viewPager.setAdapter(
        new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager(), 3));
    this.viewPager.setOffscreenPageLimit(3);
    this.viewPager.setScrollable(true);
    // An int missing from tabPrefs defaults to 1, so without a saved value the pager opens on the
    // page card2 selects.
    this.viewPager.setCurrentItem(this.tabPrefs.getInt(StringDecoder.decode(""), 1));
    // Picks the highlight from a saved int, also defaulting to 1: 0 lights home, 1 the tool tab
    // and 2 the star tab. Any other value leaves all three icons and labels as the layout drew
    // them.
    int i = this.tabPrefs.getInt(StringDecoder.decode(""), 1);
    if (i != 0) {
      if (i != 1) {
        if (i == 2) {
          this.ivLike.setImageResource(R.drawable.ic_star);
          this.tvLike.setTextColor(Color.parseColor(StringDecoder.decode("")));
          this.ivHome.setImageResource(R.drawable.ic_home_gray);
          this.tvHome.setTextColor(Color.parseColor(StringDecoder.decode("")));
          this.ivGongNeng.setImageResource(R.drawable.ic_tool_gray);
          this.tvGongNeng.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
      } else {
        this.ivGongNeng.setImageResource(R.drawable.ic_tool);
        this.tvGongNeng.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.ivHome.setImageResource(R.drawable.ic_home_gray);
        this.tvHome.setTextColor(Color.parseColor(StringDecoder.decode("")));
        this.ivLike.setImageResource(R.drawable.ic_star_gray);
        this.tvLike.setTextColor(Color.parseColor(StringDecoder.decode("")));
      }
    } else {
      this.ivHome.setImageResource(R.drawable.ic_home);
      this.tvHome.setTextColor(Color.parseColor(StringDecoder.decode("")));
      this.ivGongNeng.setImageResource(R.drawable.ic_tool_gray);
      this.tvGongNeng.setTextColor(Color.parseColor(StringDecoder.decode("")));
      this.ivLike.setImageResource(R.drawable.ic_star_gray);
      this.tvLike.setTextColor(Color.parseColor(StringDecoder.decode("")));
    }
    // Each card selects its page and recolors all three icon and label pairs in the same way as
    // the matching startup branch above; none of these listeners writes the choice back to
    // tabPrefs.
    this.card1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MainActivity2.this.viewPager.setCurrentItem(0);
        MainActivity2.this.ivHome.setImageResource(R.drawable.ic_home);
        MainActivity2.this.tvHome.setTextColor(Color.parseColor(StringDecoder.decode("")));
        MainActivity2.this.ivGongNeng.setImageResource(R.drawable.ic_tool_gray);
        MainActivity2.this.tvGongNeng.setTextColor(Color.parseColor(StringDecoder.decode("")));
        MainActivity2.this.ivLike.setImageResource(R.drawable.ic_star_gray);
        MainActivity2.this.tvLike.setTextColor(Color.parseColor(StringDecoder.decode("")));
      }
    });
    this.card2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MainActivity2.this.viewPager.setCurrentItem(1);
        MainActivity2.this.ivGongNeng.setImageResource(R.drawable.ic_tool);
        MainActivity2.this.tvGongNeng.setTextColor(Color.parseColor(StringDecoder.decode("")));
        MainActivity2.this.ivHome.setImageResource(R.drawable.ic_home_gray);
        MainActivity2.this.tvHome.setTextColor(Color.parseColor(StringDecoder.decode("")));
        MainActivity2.this.ivLike.setImageResource(R.drawable.ic_star_gray);
        MainActivity2.this.tvLike.setTextColor(Color.parseColor(StringDecoder.decode("")));
      }
    });
    this.card3.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MainActivity2.this.viewPager.setCurrentItem(2);
        MainActivity2.this.ivLike.setImageResource(R.drawable.ic_star);
        MainActivity2.this.tvLike.setTextColor(Color.parseColor(StringDecoder.decode("")));
        MainActivity2.this.ivHome.setImageResource(R.drawable.ic_home_gray);
        MainActivity2.this.tvHome.setTextColor(Color.parseColor(StringDecoder.decode("")));
        MainActivity2.this.ivGongNeng.setImageResource(R.drawable.ic_tool_gray);
        MainActivity2.this.tvGongNeng.setTextColor(Color.parseColor(StringDecoder.decode("")));
      }
    });
    // Card backgrounds come from decoded color strings, not from themePrefs, so they stay the same
    // whatever theme is chosen.
    this.card1.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    this.card2.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    this.card3.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
    // Search and settings each start a new activity on top of this one; the menu button only opens
    // the drawer.
    this.search.setOnClickListener(view -> {
      startActivity(new Intent(this,SearchActivity.class));
    });
    this.menu.setOnClickListener(view -> {
      OpenLeftMenu();
    });
    this.setting.setOnClickListener(view -> {
      startActivity(new Intent(this,SettingActivity.class));
    });
    initOnClick();
  }

  @Override
  public void onResume() {
    // Runs after onCreate and again each time the activity comes back to the front, so theme
    // values changed in another activity take effect on return.
    super.onResume();
    // From the first exception on, such as a color string that won't parse or a failed bitmap
    // decode, the rest of the try block is skipped and the exception is dropped; the package check
    // below runs either way.
    try {
      // When a file exists at the decoded path under external storage it becomes the root
      // background; otherwise the root gets the itemBackColor resource. Both branches first
      // reapply the status bar and the top layout's background.
      if (FileUtils.fileExists(FileUtils.getExternalStoragePath()
          + StringDecoder.decode(""))) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(this.themePrefs.getString(StringDecoder.decode(""),
                StringDecoder.decode("")))
            .navigationBarColor(R.color.backgroundColor)
            .fitsSystemWindows(true)
            .init();
        UpdateUtils.setRoundedRippleBackground(this, this.topLayout,
            Color.parseColor(this.themePrefs.getString(StringDecoder.decode(""),
                StringDecoder.decode(""))), 0, 0, 0, 40, 40);
        // decodeSampledBitmap is passed 1024 and 1024 as its size arguments, and the bitmap it
        // returns is wrapped for use as a view background.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(
            FileUtils.decodeSampledBitmap(FileUtils.getExternalStoragePath()
                + StringDecoder.decode(""), 1024, 1024));
        this.root.setBackground(bitmapDrawable);
      } else {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(this.themePrefs.getString(StringDecoder.decode(""),
                StringDecoder.decode("")))
            .navigationBarColor(R.color.backgroundColor)
            .fitsSystemWindows(true)
            .init();
        UpdateUtils.setRoundedRippleBackground(this, this.topLayout,
            Color.parseColor(this.themePrefs.getString(StringDecoder.decode(""),
                StringDecoder.decode(""))), 0, 0, 0, 40, 40);
        this.root.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
      }
      // Banner and bottom bar are tinted again after the branch, with the same calls onCreate
      // makes, so a changed theme color reaches them too.
      this.llBannerTop.setBackgroundColor(Color.parseColor(this.themePrefs.getString(
          StringDecoder.decode(""), StringDecoder.decode(""))));
      this.llBottom.setBackgroundColor(
          Color.parseColor(this.themePrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    } catch (Exception ignored) {
    }
    getPackageName();
    // Compares the running package name with a decoded string and finishes the activity when they
    // differ; this check runs on every resume.
    if (!StringDecoder.decode("")
        .equals(getPackageName())) {
      finish();
    }
  }
}
