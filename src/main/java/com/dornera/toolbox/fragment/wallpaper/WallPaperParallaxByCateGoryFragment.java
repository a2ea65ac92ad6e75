/*
 * Shows a paged, three-column grid of parallax wallpapers inside WallpaperParallaxActivity. Each
 * page is fetched through that activity's queryWallPaperLive, using its current age and sex
 * filters. lazyLoad and pull-to-refresh reset to page 1, and load-more advances the page until
 * page * pageSize reaches totalSize. All three then call initData, whose callback either replaces
 * the rows in the shared mList (page 1) or appends to it. It builds the adapter on the first
 * success and afterwards pushes the list to it. mIsRefreshing stays set while a request is in
 * flight, and the grid swallows touches meanwhile. initData depends on the views and activity that
 * init assigns.
 */
package com.dornera.toolbox.fragment.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.WallpaperParallaxActivity;
import com.dornera.toolbox.adapter.wallpaper.RecyclerViewParallaxAdapter;
import com.dornera.toolbox.base.LazyFragment;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;
import com.dornera.toolbox.others.rewriteview.WrapContentGridLayoutManager;
import com.dornera.toolbox.others.utils.GridSpaceItemDecoration;
import com.dornera.toolbox.others.view.RefreshFooter;
import com.dornera.toolbox.others.view.RefreshHeader;
import com.dornera.toolbox.show.ThreeDActivity;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui2.ToastUtil;
import ui.dimen.DensityUtil;

import wallpaper2.WallPaperParallaxCallback;

public class WallPaperParallaxByCateGoryFragment extends LazyFragment {
    private static final String KEY_INDEX = StringDecoder.decode("");
    private RefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private FragmentActivity fragmentActivity;
    private RecyclerViewParallaxAdapter wallPaperHdAdapter;
    /**
     * Rows requested per page; 21 fills seven rows of the three-column grid.
     */
    private int pageSize = 21;
    /**
     * One-based page of the last request; it is advanced before a load-more request and rolled
     * back if that request fails.
     */
    private int page = 1;
    private List<WallPaperParallaxData.WallPagerLiveRowsItemData> mList;
    private boolean mIsRefreshing;
    private WallpaperParallaxActivity wallPaperHdActivity;
    /**
     * Stays 0 until the first success, so an early load-more gives 1 * 21 >= 0 and only shows the
     * last-page toast.
     */
    private int totalSize = 0;


    @Override
    public int setContentView() {
        return R.layout.fragment_wall_paper_hd_by_cate_gory;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, and init later casts it to
        // WallpaperParallaxActivity, so any other host throws ClassCastException.
        this.fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public void init() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        wallPaperHdActivity = (WallpaperParallaxActivity) fragmentActivity;

        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        // Three columns, matching the span count of 3 given to the spacing decoration below.
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(fragmentActivity, 3, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtil.dp2px(fragmentActivity, 5.0F), DensityUtil.dp2px(fragmentActivity, 4.0F)));
        //防止在刷新时依然响应item点击事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mIsRefreshing) {// 正在刷新
                    return true;// 拦截事件
                }
                return false;// 不拦截
            }
        });
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RefreshHeader header = new RefreshHeader(fragmentActivity);
        RefreshFooter footer = new RefreshFooter(fragmentActivity);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefreshing = true;
                // Closes the header after a 2000 ms delay; the callbacks in initData also close it
                // when the response arrives.
                refreshLayout.finishRefresh(2000);
                page = 1;
                // A refresh can fire before lazyLoad has created the list.
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 2 with pageSize 21 the check compares 42; a totalSize of 40
                // stops here with the toast, while 100 loads page 3.
                if (page * pageSize >= totalSize) {
                    ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.last_page));
                    mIsRefreshing = true;
                    refreshLayout.finishLoadMore(200);
                    mIsRefreshing = false;
                    return;
                } else {
                    mIsRefreshing = true;
                    refreshLayout.finishLoadMore(200);
                    // The page is incremented before the request, and onError decrements it back.
                    page = page + 1;
                    initData();
                }
            }
        });
    }


    private void initData() {
        wallPaperHdActivity.queryWallPaperLive(fragmentActivity, page, pageSize, wallPaperHdActivity.age,wallPaperHdActivity.sex, new WallPaperParallaxCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(fragmentActivity, errorMsg);
                // Rolls back a failed load-more so the next attempt asks for the same page; page 1
                // is never decremented.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                mIsRefreshing = false;
            }

            @Override
            public void onSuccess(BaseBean<WallPaperParallaxData> result) {
                refreshLayout.finishRefresh();
                if (mList == null) {
                    mList = new ArrayList<>();
                } else if (page == 1) {
                    mList.clear();
                }
                mList.addAll(result.getData().getRows());
                if (wallPaperHdAdapter == null) {
                    // The adapter is created once and holds mList itself; later pages reach it
                    // through setNotify.
                    wallPaperHdAdapter = new RecyclerViewParallaxAdapter(getActivity(), mList);
                    mRecyclerView.setAdapter(wallPaperHdAdapter);
                    wallPaperHdAdapter.setOnItemClick(new RecyclerViewParallaxAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(int pos) {
                            // The viewer receives the clicked position, the current page, the
                            // activity's selection, level and filter state, and the whole loaded
                            // list. The count extra is added only for levels 1 and 2.
                            Intent intent = new Intent(fragmentActivity, ThreeDActivity.class);
                            intent.putExtra(StringDecoder.decode(""), pos);
                            intent.putExtra(StringDecoder.decode(""), page);
                            intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.selectPosition);
                            intent.putExtra(AppConstants.encodedString5, wallPaperHdActivity.wallpapertypeLevel);
                            if (wallPaperHdActivity.wallpapertypeLevel == 1) {
                                intent.putExtra(AppConstants.encodedString4, wallPaperHdActivity.wallNumByFirstLevelNum);
                            }
                            if (wallPaperHdActivity.wallpapertypeLevel == 2) {
                                intent.putExtra(AppConstants.encodedString4, wallPaperHdActivity.wallNumBySecondLevelNum);
                            }
                            intent.putExtra(StringDecoder.decode(""), AppConstants.parallaxFlag);
                            intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.sex);
                            intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.age);
                            intent.putExtra(StringDecoder.decode(""), result.getData().getWidth());
                            // The raw cast holds because this class only ever creates mList as an
                            // ArrayList.
                            intent.putParcelableArrayListExtra(StringDecoder.decode(""), (ArrayList) mList);
                            Log.e(StringDecoder.decode(""), mList.get(0).getViewCount() + "");
                            startActivity(intent);
                        }
                    });
                } else {
                    wallPaperHdAdapter.setNotify(mList);
                }
                // The total used by the load-more check is the response's getWidth value.
                totalSize = result.getData().getWidth();
                mIsRefreshing = false;
            }
        });
    }



    @Override
    public void lazyLoad() {
        // The first lazy load always starts from page 1.
        page = 1;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        initData();
    }
}
