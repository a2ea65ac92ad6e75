/*
 * Displays a tabbed wall of static wallpaper images, with one page for each first-level category
 * loaded through WallPaperLivePresenter. onCreate inflates the layout, then initView binds the
 * views and makes the status bar draw transparently, and initData starts the load.
 * QueryWallPaperTypeHdSuccess takes the loaded result, builds the tabs and pages, and stores
 * weight-to-name and id-to-name category maps through SPUtil. Tab taps and page swipes both end in
 * SwitchTab, which records the weight of the current category and moves the pager. onResume tints
 * the bar area with a color string kept in SharedPreferences.
 */
package com.dornera.toolbox.activity.wallpaper;

import colorbar.ColorBarHost;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dornera.toolbox.R;
import com.dornera.toolbox.base.BaseActivity;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.category.CategoryImageBean;
import com.dornera.toolbox.fragment.WallPaperImageFragment;
import com.dornera.toolbox.others.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.crypto.StringDecoder;

import app.bean.ProductDetails;
import app.bean.ItemCollection;

import wallpaper.presenter.WallPaperLivePresenter;

import app.ui2.WindowViewHelper;

import wallpaper2.CategoryListener;

//静态图片墙
public class ImageWallActivity extends BaseActivity<Object, WallPaperLivePresenter> implements OnTabSelectListener, ColorBarHost, View.OnClickListener, CategoryListener {
    /**
     * Set to this activity in initView, and then passed to SPUtil and the presenter, so the
     * category maps and the load both need initView to have run first.
     */
    private Context mContext;
    /**
     * Stays null until a load succeeds, then holds one tab title per first-level category, in the
     * same order as the category list and fmList.
     */
    private String[] mTitles =null;
    private SharedPreferences preferences;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;

    /**
     * Category list from the latest successful load. SwitchTab reads a weight from it by page
     * index and does nothing while the list is null or empty.
     */
    private List<ProductDetails> mWallPaperTypeHdBeanList;

    private LinearLayout linearTrunkBar;

    /**
     * Maps each category's weight to its brand text and writes the whole map through
     * SPUtil.setMapB. When two items share a weight, the later item's brand wins. The map is never
     * cleared, so entries from earlier calls stay.
     */
    private void initFirstCategoryNameHashMap(List<ProductDetails> weallPaperTypeHdBeanList){
        for (int i=0;i<weallPaperTypeHdBeanList.size();i++){
            firstCategoryName.put(weallPaperTypeHdBeanList.get(i).getWeight(),weallPaperTypeHdBeanList.get(i).getBrand());
        }
        SPUtil.getInstance(mContext).setMapB(firstCategoryName);
    }
    /**
     * Same pattern for the second level: each item's id maps to its name, a later duplicate id
     * overwrites an earlier one, and the map is stored through setMapE.
     */
    private void initSecondCategoryNameHashMap(List<CategoryImageBean.Item> itemList){
        for (int i=0;i<itemList.size();i++){
            secondCategoryName.put(itemList.get(i).getId(),itemList.get(i).getName());
        }
        SPUtil.getInstance(mContext).setMapE(secondCategoryName);
    }
    public  HashMap<Integer,String> firstCategoryName =new HashMap<>();
    public  HashMap<Integer,String> secondCategoryName =new HashMap<>();

    /**
     * Builds titles and pages in step, so tab i shows item i. With three categories, mTitles gets
     * three brands and fmList gains three fragments. The cast holds because fmList is created as
     * an ArrayList.
     */
    private void initViewPaper(List<ProductDetails> data) {
        mTitles = new String[data.size()];
        for (int i=0;i<data.size();i++){
            mTitles[i] =  data.get(i).getBrand();
            WallPaperImageFragment wallPaperImageFragment = new WallPaperImageFragment();
            fmList.add(wallPaperImageFragment);
        }
        Log.e(StringDecoder.decode(""), Arrays.toString(mTitles));
        slidingTabLayout.setViewPager(mViewPager, mTitles, this, (ArrayList<Fragment>) fmList);
    }
    @Override
    public void onTabSelect(int position) {
        ShowFragment(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public WallPaperLivePresenter createPresenter() {
        return new WallPaperLivePresenter();
    }

    /**
     * Null data only opens a prompt dialog. An empty item list builds no tabs, but the
     * second-level map is still filled when images are present.
     */
    public void QueryWallPaperTypeHdSuccess(BaseBean<ItemCollection> bean){
        if (bean.getData() != null){
            mWallPaperTypeHdBeanList = bean.getData().getItems();
            List<ProductDetails> data = bean.getData().getItems();
            List<CategoryImageBean.Item> itemList = bean.getData().getImages();
            if (!data.isEmpty()){
                // Keeps every page alive: with four categories the limit is 3, so no fragment is
                // destroyed while swiping.
                mViewPager.setOffscreenPageLimit(data.size() - 1);
                initViewPaper(data);//初始化分类tabBar
                initFirstCategoryNameHashMap(data);//初始化第一级标题map
            }
            if (itemList != null){
                initSecondCategoryNameHashMap(itemList);
            }
        }else {
            showPromptDialog(StringDecoder.decode(""));
        }
    }
    public void QueryWallPaperTypeHdFailed(String errorMsg){

    }

    @Override
    public void initData() {
        mPresenter.loadWallPaperLive(mContext);
    }

    @Override
    public void initView() {
        mContext = this;
        preferences = getSharedPreferences(StringDecoder.decode(""),  0);
        slidingTabLayout = findViewById(R.id.tl_image_tab);
        slidingTabLayout.setOnTabSelectListener(this);
        linearTrunkBar = findViewById(R.id.linear_trunk_bar);
        mViewPager = findViewById(R.id.view_image_pager);

        // Swipes store the new index and call SwitchTab, so selectFirstTypeHdNum follows the
        // visible page as well as tab taps.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                mCurrentIndex = i;
                SwitchTab(mCurrentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        int sdkInt = Build.VERSION.SDK_INT;
        // From Lollipop on, content is laid out under a transparent status bar. KitKat only gets
        // the translucent flag, and older releases are left unchanged.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //  取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //  需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //  设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            //  透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initView looks them up, and initView sets mContext before
        // initData uses it.
        setContentView(R.layout.activity_image_wall);
        initView();
        initData();
    }
    @Override
    public void onResume() {
        super.onResume();
        WindowViewHelper.setupStatusBarLayout(linearTrunkBar, this, 1, Color.parseColor(preferences.getString(StringDecoder.decode(""), StringDecoder.decode(""))));
    }

    private List<Fragment> fmList = new ArrayList<>();

    /**
     * -1 means no page has been chosen yet, so the first ShowFragment call for any position, 0
     * included, goes through.
     */
    private int mCurrentIndex = -1;


    public int selectFirstTypeHdNum = 1;

    /**
     * The parameter shadows the field. With the field at 2, tapping tab 2 returns at once, while
     * tapping tab 0 stores 0 and calls SwitchTab(0).
     */
    public void ShowFragment(int mCurrentIndex){
        if (this.mCurrentIndex == mCurrentIndex){
            return;
        }
        this.mCurrentIndex = mCurrentIndex;
        SwitchTab( mCurrentIndex);
    }

    public void SwitchTab( int index){
        if (mWallPaperTypeHdBeanList == null || mWallPaperTypeHdBeanList.isEmpty()){
            return;
        }
        // Stays 1 until a switch happens after a successful load. The index is in range because
        // the tabs and pages are built from this same list.
        selectFirstTypeHdNum = mWallPaperTypeHdBeanList.get(index).getWeight();
        mViewPager.setCurrentItem(index);
    }

    public void showMessage(int msg) {

    }

    @Override
    public void onClick(View v) {

    }
}
