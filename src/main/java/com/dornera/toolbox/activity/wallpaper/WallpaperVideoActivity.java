/*
 * Hosts a two-tab pager of WallPaperByCateGoryFragment pages and forwards wallpaper data requests
 * to WallPaperPresenter, using the level and number taken from the launching Intent. onCreate runs
 * initView before initData: initView finds the views, builds the titles and fragments and binds
 * the tab strip to the ViewPager, and initData then reads the Intent extras into the public fields
 * and sets the header title. Tab taps and page swipes both update selectPosition, which
 * queryWallPaper passes to the presenter as the tab index. onResume colors the status-bar area
 * from a color string kept in shared preferences.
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
import com.dornera.toolbox.fragment.wallpaper.WallPaperByCateGoryFragment;
import com.dornera.toolbox.others.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import wallpaper.presenter.WallPaperPresenter;

import app.ui2.WindowViewHelper;

import wallpaper2.WallPaperDataListener;

public class WallpaperVideoActivity extends BaseActivity<Object, WallPaperPresenter>
        implements OnTabSelectListener, ColorBarHost, View.OnClickListener {
    private SharedPreferences sharedPreferences;
    private ImageView ivWallpaperBack;//返回
    private LinearLayout linearTrunkBar;
    private Context mContext;
    private SlidingTabLayout slidingTabLayout;//tab
    private TextView tvHeaderTitle;
    private ViewPager mViewPager;
    private String[] mTitles;
    /**
     * -1 means "not set"; queryWallPaper loads nothing while the number matching the current level
     * is still -1.
     */
    public int wallNumByFirstLevelNum = -1;//一级壁纸找哦个编号
    public int wallNumBySecondLevelNum = -1;//二级壁纸找哦个编号
    /**
     * Only 1 and 2 lead to a load in queryWallPaper; -1 or any other value makes it return without
     * calling the presenter.
     */
    public int wallpapertypeLevel = -1;//壁纸标签等级
    /**
     * Default 2 holds only until initView overwrites it from SPUtil.
     */
    public int age = 2;//年龄选择
    public int sex = 2;//性别选择
    private List<CharSequence> tabTitleList = new ArrayList<>();
    private int savdCheckedIndex = 0;//记录并加载哪个fment
    /**
     * Starts at -1 so the first ShowFragment call goes through for any index, including 0.
     */
    private int mCurrentIndex = -1;
    public int selectPosition = 0;//tab 选中
    /**
     * Holds one fragment per entry of mTitles; it must stay an ArrayList because initViewPaper
     * casts it to one.
     */
    private List<Fragment> fmList = new ArrayList<>();

    /**
     * Needs mTitles set first, as initView does just before calling it. A second call would append
     * another set of fragments to fmList. The cast of mContext to FragmentActivity holds because
     * initView sets mContext to this activity.
     */
    private void initViewPaper() {

        for (int i = 0; i < mTitles.length; i++) {
            WallPaperByCateGoryFragment wallPaperByCateGoryFragment = new WallPaperByCateGoryFragment();
            fmList.add(wallPaperByCateGoryFragment);
        }
        slidingTabLayout.setViewPager(mViewPager, mTitles, (FragmentActivity) mContext, (ArrayList<Fragment>) fmList);
    }

    /**
     * Skips the switch when the index is already current; after a swipe to page 1, onPageSelected
     * has already set mCurrentIndex to 1, so a later tap on tab 1 does nothing here.
     */
    public void ShowFragment(int index) {
        if (mCurrentIndex == index) {
            return;
        }
        savdCheckedIndex = index;
        mCurrentIndex = index;
        SwitchTab(index);
    }

    public void SwitchTab(int tabindex) {
        mViewPager.setCurrentItem(tabindex);
    }

    @Override
    public void initData() {
        ivWallpaperBack.setOnClickListener(this);
        Intent intent = getIntent();
        int id = intent.getIntExtra(StringDecoder.decode(""), -1);
        String tile = intent.getStringExtra(AppConstants.EXTRA_TITLE);

        if (id == 1) {
            wallpapertypeLevel = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_TYPE_LEVEL,
                    -1);
            if (wallpapertypeLevel == 1) {
                wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_NUM,
                        -1);
            }
            if (wallpapertypeLevel == 2) {
                wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_NUM,
                        -1);
            }
        }
        if (id == 2) {
            wallpapertypeLevel = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_TYPE_LEVEL,
                    -1);
            if (wallpapertypeLevel == 1) {
                wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_NUM,
                        -1);
            }
            if (wallpapertypeLevel == 2) {
                wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_NUM,
                        -1);
            }
        }
        if(id==3) {
            wallpapertypeLevel = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_TYPE_LEVEL,
                    -1);
            if (wallpapertypeLevel == 1) {
                wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_NUM,
                        -1);
            }
            if (wallpapertypeLevel == 2) {
                wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.EXTRA_WALLPAPER_NUM,
                        -1);
            }
        }

        tvHeaderTitle.setText(tile);
    }

    @Override
    public void initView() {
        mContext = WallpaperVideoActivity.this;
        // These preferences are read in onResume for the status-bar color.
        sharedPreferences = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        ivWallpaperBack = findViewById(R.id.iv_wallpaper_back);
        linearTrunkBar = findViewById(R.id.linear_trunk_bar);
        age = SPUtil.getInstance(mContext).getType2();
        sex = SPUtil.getInstance(mContext).getMode();
        slidingTabLayout = findViewById(R.id.tl_wallpaper_tab);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        slidingTabLayout.setOnTabSelectListener(this);
        // Two titles, so initViewPaper creates two fragments and the strip shows two tabs.
        mTitles = new String[]{mContext.getResources().getString(R.string.boutique), mContext.getResources().getString(R.string.latest)};
        mViewPager = findViewById(R.id.view_wallpaper_pager);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentIndex and selectPosition in step with swipes, so the ShowFragment
                // guard and queryWallPaper see the page that is actually showing.
                mCurrentIndex = position;
                selectPosition = position;
                SwitchTab(mCurrentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initViewPaper();


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_wallpaper_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must come before
        // initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_video);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a color saved while away shows on return. Color.parseColor
        // throws IllegalArgumentException if the stored string, or its default, is not a valid
        // color.
        WindowViewHelper.setupStatusBarLayout(linearTrunkBar, this, 1, Color.parseColor(sharedPreferences.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    }

    @Override
    public void onTabSelect(int position) {
        // selectPosition is set before ShowFragment, so it changes even when the guard in
        // ShowFragment skips the switch.
        selectPosition = position;
        ShowFragment(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public WallPaperPresenter createPresenter() {
        return new WallPaperPresenter();
    }



    /**
     * Chooses the number by the level read in initData. With level 1 and number 5, it calls
     * loadWallPaper(context, 1, selectPosition, 5, ...). For any other level, or a number of -1,
     * the presenter is not called, and so the listener never gets a result.
     */
    public void queryWallPaper(Context context, int pageNo, int pageNum, int order, int contentType, WallPaperDataListener wallPaperDataListener) {
        if (wallpapertypeLevel == -1) {
            return;
        } else if (wallpapertypeLevel == 1) {
            if (wallNumByFirstLevelNum != -1) {
                Log.e(StringDecoder.decode(""), String.valueOf(selectPosition));
                mPresenter.loadWallPaper(context, wallpapertypeLevel, selectPosition, wallNumByFirstLevelNum, pageNo, pageNum, order,contentType, wallPaperDataListener);
            }
        } else {
            if (wallpapertypeLevel == 2) {
                if (wallNumBySecondLevelNum != -1) {

                    mPresenter.loadWallPaper(context, wallpapertypeLevel, selectPosition, wallNumBySecondLevelNum, pageNo, pageNum, order,contentType, wallPaperDataListener);
                }
            }
        }
    }

    public void showMessage(int message) {

    }


}
