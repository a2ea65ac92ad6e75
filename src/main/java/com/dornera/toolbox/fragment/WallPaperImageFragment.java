/*
 * Shows a paged three-column grid of wallpaper images for the category selected in the hosting
 * ImageWallActivity, fetching each page through WallPaperApi. onAttach stores the activity, init
 * builds the grid and wires pull-to-refresh and load-more, and lazyLoad starts with page 1. Every
 * load goes through initData, whose callback fills the shared mList and creates or updates the
 * adapter. The mIsRefreshing flag is set before a request and cleared in either callback, and
 * while it is set the grid consumes touches. Tapping an image opens ShowImageActivity with the
 * whole list, the page and the total.
 */
package com.dornera.toolbox.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.ImageWallActivity;
import com.dornera.toolbox.adapter.wallpaper.RecyclerViewAdapter;
import com.dornera.toolbox.adapter.wallpaper.RecyclerViewImageAdapter;
import com.dornera.toolbox.base.LazyFragment;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;
import com.dornera.toolbox.others.rewriteview.WrapContentGridLayoutManager;
import com.dornera.toolbox.others.utils.GridSpaceItemDecoration;
import com.dornera.toolbox.others.view.RefreshFooter;
import com.dornera.toolbox.others.view.RefreshHeader;
import com.dornera.toolbox.show.ShowImageActivity;
import com.pellalix.prd.sms.auth.Tokens;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.config.AppConstants;
import app.crypto.StringDecoder;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui2.ToastUtil;

import app.util.UpdateUtils;
import app.wallpaper.api.WallPaperApi;
import network.rx.ResultCallback;

public class WallPaperImageFragment extends LazyFragment {
    private static final String ARG_PARAM = StringDecoder.decode("");
    private static final String KEY_INDEX = StringDecoder.decode("");
    private FragmentActivity fragmentActivity;
    private ImageWallActivity imageWallpaperActivity;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private List<WallPaperImageData.WallPagerHdRowsItemData> mList;
    private RecyclerViewImageAdapter wallPaperHdAdapter;
    /**
     * Rows requested per call; 21 is a multiple of the three columns, so a full page fills exactly
     * 7 grid rows.
     */
    private int pageSize = 21;

    /**
     * One-based page index: reset to 1 on refresh and lazy load, raised before a load-more request
     * and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful load, so a load-more before then always takes the
     * last-page branch.
     */
    private int totalSize = 0;
    private RecyclerViewAdapter.OnItemClickListener callback;
    private boolean mIsRefreshing;
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        // Relies on onAttach having stored the activity, which Android does before the view is
        // created; a host that is not ImageWallActivity fails here with a ClassCastException.
        imageWallpaperActivity = (ImageWallActivity) fragmentActivity;
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(fragmentActivity, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, UpdateUtils.dpToPx(fragmentActivity, 5.0f), UpdateUtils.dpToPx(fragmentActivity, 4.0f)));
        // Returning true consumes every touch while a load is pending, so the user cannot scroll
        // or tap items while mList may be cleared and refilled.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        RefreshHeader classicsHeader = new RefreshHeader(fragmentActivity);
        RefreshFooter classicsFooter = new RefreshFooter(fragmentActivity);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mIsRefreshing = true;
                // Closes the header after a 2000 ms delay at the latest; a successful or failed
                // load closes it earlier through finishRefresh() in the callbacks.
                refreshLayout.finishRefresh(2000);
                page = 1;
                // The callbacks call clear and addAll on mList without a null check, so the list
                // must exist before initData runs.
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 2 with pageSize 21 gives 42, and with totalSize 40 that is at
                // least 40, so the toast shows and no request is made; with totalSize 50 page
                // becomes 3.
                if ((page * pageSize) >= totalSize) {
                    ToastUtil.showToast(fragmentActivity, getResources().getString(R.string.last_page));
                    mIsRefreshing = true;
                    refreshLayout.finishLoadMore(200);
                    mIsRefreshing = false;
                } else {
                    mIsRefreshing = true;
                    refreshLayout.finishLoadMore(200);
                    page++;
                    initData();
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        page = 1;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        initData();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_wall_paper;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity = (FragmentActivity) context;
    }

    // 加载所选分类的一页壁纸（年龄、性别不限：2）
    private void initData() {
        // The request is asynchronous, so the callbacks read page as it stands when the response
        // arrives, not when the request was sent.
        WallPaperApi.loadWallPaperImageFeed(fragmentActivity, imageWallpaperActivity.selectFirstTypeHdNum, page, pageSize, 2, 2, new ResultCallback<BaseBean<WallPaperImageData>>() {
            @Override
            public Tokens onSuccess(BaseBean<WallPaperImageData> baseBean) {
                refreshLayout.finishRefresh();
                // Page 1 replaces the list, as after a refresh; later pages append to it.
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(baseBean.getData().getRows());
                // The adapter is built once around the same mList instance; later loads only hand
                // that list back through setNotify.
                if (wallPaperHdAdapter == null) {
                    wallPaperHdAdapter = new RecyclerViewImageAdapter(fragmentActivity, mList);
                    mRecyclerView.setAdapter(wallPaperHdAdapter);
                    wallPaperHdAdapter.setOnItemClick(new RecyclerViewImageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(fragmentActivity, ShowImageActivity.class);
                            intent.putExtra(KEY_INDEX, position);
                            intent.putExtra(StringDecoder.decode(""), page);
                            intent.putExtra(StringDecoder.decode(""), imageWallpaperActivity.selectFirstTypeHdNum);
                            intent.putExtra(StringDecoder.decode(""), AppConstants.TYPE_FIRST_CATEGORY);
                            intent.putExtra(StringDecoder.decode(""), totalSize);
                            // The cast holds because mList is always created as an ArrayList in
                            // lazyLoad or onRefresh; the rows must be Parcelable for the extra to
                            // be written.
                            intent.putParcelableArrayListExtra(StringDecoder.decode(""), (ArrayList<? extends Parcelable>) mList);
                            startActivity(intent);
                        }
                    });
                } else {
                    wallPaperHdAdapter.setNotify(mList);
                }
                // Updated after the rows are added, so the next load-more check compares against
                // the total from the latest response.
                totalSize = baseBean.getData().getWidth();
                mIsRefreshing = false;
                return null;
            }

            @Override
            public void onCodeError(BaseBean bean) {
                // Server-side error codes take the same path as transport failures: a toast, a
                // page rollback and a reset of the refresh state.
                onFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.showToast(fragmentActivity, message);
                // Undoes the increment from onLoadMore so a retry asks for the same page again;
                // page never drops below 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                mIsRefreshing = false;
            }
        });
    }

    @Override
    public void onPause() {
        if (mList != null) {
            for (WallPaperImageData.WallPagerHdRowsItemData bean : mList) {
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mList != null) {
            for (WallPaperImageData.WallPagerHdRowsItemData bean : mList) {
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mList != null) {
            for (WallPaperImageData.WallPagerHdRowsItemData bean : mList) {
            }
        }
        super.onDestroyView();
        // The adapter is null when no load ever succeeded, so it is only released once it exists.
        if (wallPaperHdAdapter != null) {
            wallPaperHdAdapter.setNativeDestroy();
        }
    }
}
