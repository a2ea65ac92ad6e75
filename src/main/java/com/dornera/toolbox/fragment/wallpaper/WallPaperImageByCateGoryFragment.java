/*
 * Shows a category's wallpapers as a paged grid inside WallPaperImageActivity, with
 * pull-to-refresh and load-more driven by a SmartRefreshLayout. init builds the grid and wires the
 * listeners. lazyLoad and the refresh listener reset page to 1, and load-more advances it; each
 * path ends in initData, which asks the host activity for one page and merges the rows into mList.
 * mList, page, totalSize and mIsRefreshing are shared by these callbacks, and the first successful
 * response creates an adapter over mList that later responses only notify. Tapping a tile opens
 * ShowImageActivity with the current list and paging state.
 */
package com.dornera.toolbox.fragment.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.WallPaperImageActivity;
import com.dornera.toolbox.adapter.wallpaper.CoupleRecyViewImageAdapter;
import com.dornera.toolbox.adapter.wallpaper.RecyclerViewImageAdapter;
import com.dornera.toolbox.base.LazyFragment;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;
import com.dornera.toolbox.others.rewriteview.WrapContentGridLayoutManager;
import com.dornera.toolbox.others.utils.GridSpaceItemDecoration;
import com.dornera.toolbox.others.view.RefreshFooter;
import com.dornera.toolbox.others.view.RefreshHeader;
import com.dornera.toolbox.show.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui2.ToastUtil;
import ui.dimen.DensityUtil;

import wallpaper2.WallPaperImageCallback;

public class WallPaperImageByCateGoryFragment extends LazyFragment {
    private FragmentActivity fragmentActivity;
    /**
     * This adapter is chosen when the activity's wallNumByFirstLevelNum equals 10 at response
     * time, wallPaperHdAdapter otherwise; both are built over mList.
     */
    private CoupleRecyViewImageAdapter coupleRecyViewHdAdapter;
    private WallPaperImageActivity wallPaperHdActivity;
    private RecyclerViewImageAdapter wallPaperHdAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private static final String KEY_INDEX = StringDecoder.decode("");
    //展示的数据
    private List<WallPaperImageData.WallPagerHdRowsItemData> mList;
    /**
     * Rows requested per page; together with page it forms the load-more test page * pageSize >=
     * totalSize.
     */
    private int pageSize = 21;
    /**
     * 1-based number of the most recent page request; raised before a load-more and lowered again
     * if that request fails.
     */
    private int page = 1;
    /**
     * Total used by the load-more test, set after each success; it is 0 until the first response,
     * so a load-more before then gives 21 >= 0 and only shows the last-page toast.
     */
    private int totalSize = 0;
    /**
     * True while a refresh or page request is pending; the grid's touch listener swallows touches
     * while it is set.
     */
    private boolean mIsRefreshing;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for init and the callbacks, which cast it to WallPaperImageActivity, so the host
        // must be that activity.
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_wall_paper_hd_by_cate_gory;
    }

    @Override
    public void init() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        wallPaperHdActivity = (WallPaperImageActivity) fragmentActivity;
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        // A value of 10 gives a two-column grid and anything else three columns; the same test in
        // onSuccess picks the matching adapter.
        if (wallPaperHdActivity.wallNumByFirstLevelNum == 10) {
            mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(fragmentActivity, 2, GridLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(2, DensityUtil.dp2px(fragmentActivity, 5.0F), DensityUtil.dp2px(fragmentActivity, 4.0F)));
        } else {
            mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(fragmentActivity, 3, GridLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtil.dp2px(fragmentActivity, 5.0F), DensityUtil.dp2px(fragmentActivity, 4.0F)));
        }
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list can't be scrolled or tapped until
                // the pending request clears mIsRefreshing.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        //刷新头部
        RefreshHeader refreshHeader = new RefreshHeader(fragmentActivity);
        //刷新底部
        RefreshFooter refreshFooter = new RefreshFooter(fragmentActivity);
        //自定设置刷新头部，底部
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayoutArg) {
                // finishRefresh(2000) closes the header after a 2000 ms delay, while onSuccess and
                // onError also call finishRefresh when the response arrives. Resetting page to 1
                // makes onSuccess clear mList before adding the new rows.
                mIsRefreshing = true;
                refreshLayoutArg.finishRefresh(2000);
                page = 1;
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                initData();
            }
        });
        //加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Example: with pageSize 21, page 2 and totalSize 50, 42 < 50 so page 3 is fetched;
            // with totalSize 40, 42 >= 40 and only the last-page toast is shown.
            @Override
            public void onLoadMore(RefreshLayout refreshLayoutArg) {
                //判断是否还有数据
                if (page * pageSize >= totalSize) {
                    ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.last_page));
                    mIsRefreshing = true;
                    refreshLayoutArg.finishLoadMore(200);
                    mIsRefreshing = false;
                } else {
                    mIsRefreshing = true;
                    refreshLayoutArg.finishLoadMore(200);
                    // page is advanced before the request so initData asks for the next page;
                    // onError steps it back if the request fails.
                    page++;
                    //加载数据
                    initData();
                }
            }
        });
    }

    //初始化数据
    private void initData() {
        // Requests page and pageSize rows filtered by the host activity's age and sex; the request
        // runs through the activity, and the callbacks below update this fragment's state.
        wallPaperHdActivity.queryWallPaperHd(fragmentActivity, page, pageSize, wallPaperHdActivity.age, wallPaperHdActivity.sex, new WallPaperImageCallback() {
            @Override
            public void onSuccess(BaseBean<WallPaperImageData> baseBean) {
                refreshLayout.finishRefresh();

                // A refresh or first load (page 1) replaces the rows, while later pages append to
                // them.
                if (mList == null) {
                    mList = new ArrayList<>();

                } else if (page == 1) {
                    mList.clear();

                }

                mList.addAll(baseBean.getData().getRows());
                if (wallPaperHdActivity.wallNumByFirstLevelNum == 10) {
                    // The adapter and its click handler are created only on the first success;
                    // later pages reuse it and call setNotify with the same list.
                    if (coupleRecyViewHdAdapter == null) {
                        coupleRecyViewHdAdapter = new CoupleRecyViewImageAdapter(fragmentActivity, mList);
                        mRecyclerView.setAdapter(coupleRecyViewHdAdapter);
                        //点击事件
                        coupleRecyViewHdAdapter.setOnItemClick(new CoupleRecyViewImageAdapter.OnItemClickListener2() {
                            @Override
                            public void onItemClick(int position) {
                                // page and mList are read as fields, so the extras carry the
                                // paging state at tap time; baseBean, however, is the response
                                // that created this handler, so its getWidth value is the one from
                                // that first load.
                                Intent intent = new Intent(fragmentActivity, ShowImageActivity.class);
                                intent.putExtra(StringDecoder.decode(""), position);
                                intent.putExtra(StringDecoder.decode(""), page);
                                intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.selectPosition);
                                intent.putExtra(AppConstants.EXTRA_KEY_TYPE_LEVEL, wallPaperHdActivity.wallpapertypeLevel);

                                // One of the two level-specific numbers is sent for levels 1 and
                                // 2; for any other level no wall-number extra is added.
                                if (wallPaperHdActivity.wallpapertypeLevel == 1) {
                                    intent.putExtra(AppConstants.EXTRA_KEY_WALL_NUMBER, wallPaperHdActivity.wallNumByFirstLevelNum);
                                }
                                if (wallPaperHdActivity.wallpapertypeLevel == 2) {
                                    intent.putExtra(AppConstants.EXTRA_KEY_WALL_NUMBER, wallPaperHdActivity.wallNumBySecondLevelNum);
                                }
                                intent.putExtra(StringDecoder.decode(""), AppConstants.SHOW_IMAGE_TYPE);
                                intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.sex);
                                intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.age);
                                intent.putExtra(StringDecoder.decode(""), baseBean.getData().getWidth());
                                // The cast holds because mList is only assigned ArrayList
                                // instances here, and the intent writes each row as a Parcelable.
                                intent.putParcelableArrayListExtra(StringDecoder.decode(""), (ArrayList<? extends Parcelable>) mList);
                                Log.e(StringDecoder.decode(""), "" + mList.get(0).getViewCount());
                                startActivity(intent);

                            }
                        });
                    } else {

                        coupleRecyViewHdAdapter.setNotify(mList);
                    }
                } else {
                    if (wallPaperHdAdapter == null) {
                        // Same click handling as the two-column adapter, but created with
                        // getActivity() as its context.
                        wallPaperHdAdapter = new RecyclerViewImageAdapter(getActivity(), mList);
                        mRecyclerView.setAdapter(wallPaperHdAdapter);
                        //点击事件
                        wallPaperHdAdapter.setOnItemClick(new RecyclerViewImageAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(fragmentActivity, ShowImageActivity.class);
                                intent.putExtra(StringDecoder.decode(""), position);
                                intent.putExtra(StringDecoder.decode(""), page);
                                intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.selectPosition);
                                intent.putExtra(AppConstants.EXTRA_KEY_TYPE_LEVEL, wallPaperHdActivity.wallpapertypeLevel);

                                if (wallPaperHdActivity.wallpapertypeLevel == 1) {
                                    intent.putExtra(AppConstants.EXTRA_KEY_WALL_NUMBER, wallPaperHdActivity.wallNumByFirstLevelNum);
                                }
                                if (wallPaperHdActivity.wallpapertypeLevel == 2) {
                                    intent.putExtra(AppConstants.EXTRA_KEY_WALL_NUMBER, wallPaperHdActivity.wallNumBySecondLevelNum);
                                }
                                intent.putExtra(StringDecoder.decode(""), AppConstants.SHOW_IMAGE_TYPE);
                                intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.sex);
                                intent.putExtra(StringDecoder.decode(""), wallPaperHdActivity.age);
                                intent.putExtra(StringDecoder.decode(""), baseBean.getData().getWidth());
                                intent.putParcelableArrayListExtra(StringDecoder.decode(""), (ArrayList<? extends Parcelable>) mList);
                                Log.e(StringDecoder.decode(""), "" + mList.get(0).getViewCount());
                                startActivity(intent);

                            }
                        });

                    } else {
                        wallPaperHdAdapter.setNotify(mList);
                    }
                }
                // totalSize is taken from getWidth() of the response data and is what the next
                // onLoadMore compares against; mIsRefreshing is cleared last so touches resume
                // only after the list is updated.
                totalSize = baseBean.getData().getWidth();
                mIsRefreshing = false;
            }

            @Override
            public void onError(String str) {
                ToastUtil.showToast(fragmentActivity, str);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is left as is.
                if (page > 1) {
                    page--;
                }
                // Touches are released here as on success, and mList keeps the rows it already
                // had.
                refreshLayout.finishRefresh();
                mIsRefreshing = false;
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Starts from the first page; since page is 1, onSuccess clears any rows already in mList
        // before adding the response.
        page = 1;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        initData();
    }
}
