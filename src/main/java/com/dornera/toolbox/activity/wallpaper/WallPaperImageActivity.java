/*
 * Shows the wallpapers of the category named in the launching Intent, split into two tabs titled
 * from the boutique and latest string resources, each backed by a
 * WallPaperImageByCateGoryFragment. onCreate inflates the layout. initView binds the views, reads
 * the age and sex settings from SPUtil and builds the pages. initData then reads the category
 * level and number from the Intent. queryWallPaperHd forwards a paged request to
 * WallPaperHdPresenter with that level, the current tab index as the sort choice, and the matching
 * category number. Swipes keep selectPosition in step with the visible tab, and the back icon
 * finishes the activity.
 */
package com.dornera.toolbox.activity.wallpaper;

import colorbar.ColorBarHost;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dornera.toolbox.R;
import com.dornera.toolbox.base.BaseActivity;
import com.dornera.toolbox.fragment.wallpaper.WallPaperImageByCateGoryFragment;
import com.dornera.toolbox.others.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import wallpaper.presenter.WallPaperHdPresenter;

import app.ui2.WindowViewHelper;

import wallpaper2.WallPaperImageCallback;

public class WallPaperImageActivity extends BaseActivity<Object, WallPaperHdPresenter> implements OnTabSelectListener, View.OnClickListener, ColorBarHost {
    private Context mContext;
    private String[] mTitles;
    private SharedPreferences preferences;
    private ImageView ivWallpaperHdBack;
    private TextView tvHeaderTitle;
    private LinearLayout linearTrunkBar;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Each stays -1 until initData reads the Intent. While the level is -1, or the number for that
     * level is -1, queryWallPaperHd sends nothing.
     */
    public int wallNumByFirstLevelNum =-1;
    public int wallNumBySecondLevelNum =-1;
    public int wallpapertypeLevel =-1;
    /**
     * Default 2 until initView replaces them with SPUtil getType2 and getMode.
     */
    public int age = 2;
    public int sex = 2;

    public void showMessage(int msg) {
    }

    @Override
    public WallPaperHdPresenter createPresenter() {
        return new WallPaperHdPresenter();
    }

    private List<CharSequence> tabTitleList = new ArrayList<>();
    /**
     * Adds one fragment per title, two in all, so page i matches title i. It needs mTitles and the
     * views to be set, which is why initView calls it last.
     */
    private void initViewPaper() {
        for (int i=0;i<mTitles.length;i++){
            WallPaperImageByCateGoryFragment wallPaperImageByCateGoryFragment = new WallPaperImageByCateGoryFragment();
            fmList.add(wallPaperImageByCateGoryFragment);
        }
        slidingTabLayout.setViewPager(mViewPager, mTitles, (FragmentActivity) mContext, (ArrayList<Fragment>) fmList);
    }
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private int savdCheckedIndex=0;

    /**
     * 0 for the first tab and 1 for the second. It goes to the presenter right after the level.
     */
    public int selectPosition = 0;//用于确定该显示那种排序

    private int mCurrentIndex = -1;

    public void SwitchTab( int index){
        mViewPager.setCurrentItem(index);
    }
    /**
     * Selector values 1, 2 and 3 all read the same two extras. Any other value, including the -1
     * default when the extra is absent, leaves the level and both numbers at -1. Example: selector
     * 2, level 2 and number 15 set wallNumBySecondLevelNum to 15 and leave the first-level number
     * at -1.
     */
    @Override
    public void initData() {
        ivWallpaperHdBack.setOnClickListener(this);
        Intent intent = getIntent();
        int selectImage = intent.getIntExtra(StringDecoder.decode(""), -1);
        String imageTitle = intent.getStringExtra(AppConstants.KEY_TITLE);
        if ( selectImage == 1){
            wallpapertypeLevel = intent.getIntExtra(AppConstants.KEY_TYPE_LEVEL, -1);
            if ( wallpapertypeLevel == 1){
                wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.KEY_TYPE_NUM,-1);
            }
            if ( wallpapertypeLevel == 2){
                wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.KEY_TYPE_NUM,-1);
            }
        }
        if ( selectImage == 2){
            wallpapertypeLevel = intent.getIntExtra(AppConstants.KEY_TYPE_LEVEL, -1);
            if ( wallpapertypeLevel == 1){
                wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.KEY_TYPE_NUM,-1);
            }
            if ( wallpapertypeLevel == 2){
                wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.KEY_TYPE_NUM,-1);
            }
        }
        if ( selectImage == 3){
            wallpapertypeLevel = intent.getIntExtra(AppConstants.KEY_TYPE_LEVEL, -1);
            if ( wallpapertypeLevel == 1){
                wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.KEY_TYPE_NUM,-1);
            }
            if ( wallpapertypeLevel == 2){
                wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.KEY_TYPE_NUM,-1);
            }
        }

        tvHeaderTitle.setText(imageTitle);
    }

    @Override
    public void initView() {
        mContext = this;
        preferences = getSharedPreferences(StringDecoder.decode(""),  0);
        ivWallpaperHdBack = findViewById(R.id.iv_wallpaper_hd_back);
        linearTrunkBar = findViewById(R.id.linear_trunk_bar);
        age = SPUtil.getInstance(mContext).getType2();
        sex = SPUtil.getInstance(mContext).getMode();
        slidingTabLayout = findViewById(R.id.tl_wallpaper_hd_tab);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        slidingTabLayout.setOnTabSelectListener(this);
        mTitles = new String[]{mContext.getResources().getString(R.string.boutique), mContext.getResources().getString(R.string.latest)};
        mViewPager = findViewById(R.id.view_wallpaper_hd_pager);
        // With two pages, a limit of 1 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // selectPosition changes only here, so the next query uses the sort of the page
                // now on screen.
                mCurrentIndex = i;
                selectPosition = i;
                SwitchTab(mCurrentIndex);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        initViewPaper();
    }

    private List<Fragment> fmList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; it closes this screen.
        switch (view.getId()){
            case R.id.iv_wallpaper_hd_back:{
                finish();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_image);
        // initData uses ivWallpaperHdBack and tvHeaderTitle, so initView must run first.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume from the stored color string.
        WindowViewHelper.setupStatusBarLayout(linearTrunkBar, this, 1, Color.parseColor(preferences.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    }

    /**
     * Example: level 1, first-level number 7, and the second tab shown. The presenter receives
     * level 1, position 1 and number 7, plus the caller's count, start, platform, channel and
     * callback. Level 1 with number -1, or any level other than 1 or 2, sends nothing, and the
     * callback is not reached from here.
     */
    public void queryWallPaperHd(Context context, int wallCount, int start, int platform, int channel, WallPaperImageCallback wallPaperHdCallback){
        if( wallpapertypeLevel == -1){
            return;
        }
        if (wallpapertypeLevel == 1&&wallNumByFirstLevelNum!=-1){
            Log.e(StringDecoder.decode(""),String.valueOf(selectPosition));
            mPresenter.loadWallPaperHd(context, wallpapertypeLevel,selectPosition,wallNumByFirstLevelNum, wallCount,start,platform,channel, wallPaperHdCallback);
        } else if (wallpapertypeLevel == 2&&wallNumBySecondLevelNum!=-1){
            mPresenter.loadWallPaperHd(context, wallpapertypeLevel,selectPosition,wallNumBySecondLevelNum, wallCount, start, platform, channel, wallPaperHdCallback);
        }
    }
}
