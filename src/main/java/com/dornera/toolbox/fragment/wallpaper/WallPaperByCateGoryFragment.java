/*
 * Shows a paged grid of wallpaper items for the category chosen in the hosting
 * WallpaperVideoActivity, requesting each page through that activity's queryWallPaper with its
 * current age and sex filters. When the activity's wallNumByFirstLevelNum is 10 the grid has two
 * columns backed by CoupleRecyclerViewAdapter; otherwise it has three columns backed by
 * RecyclerViewAdapter. init makes this choice for the layout, and the success callback makes the
 * same test when it picks the adapter. onAttach stores the activity, init wires the grid,
 * pull-to-refresh and load-more, lazyLoad fetches page 1, and every load ends in initData's
 * callback, which fills the shared mList. Tapping an item opens VideoShowActivity with the list,
 * paging state, filters and category number.
 */
package com.dornera.toolbox.fragment.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.WallpaperVideoActivity;
import com.dornera.toolbox.adapter.wallpaper.CoupleRecyclerViewAdapter;
import com.dornera.toolbox.adapter.wallpaper.RecyclerViewAdapter;
import com.dornera.toolbox.base.LazyFragment;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;
import com.dornera.toolbox.others.rewriteview.WrapContentGridLayoutManager;
import com.dornera.toolbox.others.utils.GridSpaceItemDecoration;
import com.dornera.toolbox.others.view.RefreshFooter;
import com.dornera.toolbox.others.view.RefreshHeader;
import com.dornera.toolbox.show.VideoShowActivity;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui2.ToastUtil;
import app.util.UpdateUtils;

import wallpaper2.WallPaperDataListener;

public class WallPaperByCateGoryFragment extends LazyFragment {

    /**
     * Only one of these two adapters is ever created, chosen by the same category test used in
     * init.
     */
    private RecyclerViewAdapter wallPaperAdapter;
    private CoupleRecyclerViewAdapter coupleRecyViewAdapter;
    private static final String KEY_INDEX = StringDecoder.decode("");
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private List<WallPaperData.WallPagerRowsItemData> mList;
    /**
     * Example: 21 rows fill 7 rows of the three-column grid, or 10 full rows plus one item in the
     * two-column grid.
     */
    private int pageSize = 21;
    private FragmentActivity activity;
    /**
     * One-based page index: raised by load-more, reset by refresh and lazy load, and rolled back
     * on error.
     */
    private int page = 1;
    private int totalSize = 0;
    /**
     * While true, the grid's touch listener swallows every event, so items cannot be tapped while
     * mList is being replaced.
     */
    private boolean mIsRefreshing;
    private WallpaperVideoActivity wallpaperActivity;

    @Override
    public void init() {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // init depends on onAttach having stored the host, and the host must be a
        // WallpaperVideoActivity or this cast throws.
        wallpaperActivity = (WallpaperVideoActivity) activity;
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        // Category number 10 switches to two columns; any other value gets three columns. The
        // adapter choice in onSuccess must agree with this layout.
        if (wallpaperActivity.wallNumByFirstLevelNum == 10) {
            mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(requireActivity(), 2, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(2, UpdateUtils.dpToPx(requireActivity(), 5.0f), UpdateUtils.dpToPx(requireActivity(), 5.0f)));
        } else {
            mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(requireActivity(), 3, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, UpdateUtils.dpToPx(requireActivity(), 5.0f), UpdateUtils.dpToPx(requireActivity(), 5.0f)));
        }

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
        RefreshHeader classicsHeader = new RefreshHeader(requireActivity());
        RefreshFooter classicsFooter = new RefreshFooter(requireActivity());
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mIsRefreshing = true;
                // The header closes after at most 2000 ms even if no response arrives; both
                // callbacks also close it as soon as the request ends.
                refreshLayout.finishRefresh(2000);
                page = 1;
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 1, pageSize 21 and totalSize 21, 21 >= 21, so only the
                // last-page toast shows. With totalSize 30, page becomes 2 and a second request is
                // sent.
                if ((page * pageSize) >= totalSize) {
                    ToastUtil.showToast(activity, getResources().getString(R.string.last_page));
                    mIsRefreshing = true;
                    refreshLayout.finishLoadMore(200);
                    mIsRefreshing = false;
                } else {
                    mIsRefreshing = true;
                    refreshLayout.finishLoadMore(200);
                    // The page is raised before the request; onError rolls it back so the same
                    // page is requested on retry.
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
        // Age and sex are not stored here: initData reads them from the activity on each call, so
        // a filter changed there applies from the next page on.
        initData();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_wall_paper_by_cate_gory;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    private void initData() {

        // The activity performs the request and reports back through WallPaperDataListener; page
        // is read again inside the callback when the response arrives.
        wallpaperActivity.queryWallPaper(requireActivity(), page, pageSize, wallpaperActivity.age, wallpaperActivity.sex, new WallPaperDataListener() {
            @Override
            public void onSuccess(BaseBean<WallPaperData> wallPaperData) {
                refreshLayout.finishRefresh();
                // Unlike the other paths, the callback guards against a null list itself and
                // creates it on first use; otherwise page 1 clears old rows and later pages
                // append.
                if (mList == null) {
                    mList = new ArrayList<>();
                } else if (page == 1) {
                    mList.clear();
                }
                mList.addAll(wallPaperData.getData().getRows());
                if (wallpaperActivity.wallNumByFirstLevelNum == 10) {
                    if (coupleRecyViewAdapter == null) {
                        coupleRecyViewAdapter = new CoupleRecyclerViewAdapter(activity, mList);
                        mRecyclerView.setAdapter(coupleRecyViewAdapter);
                        coupleRecyViewAdapter.setOnItemClick(new CoupleRecyclerViewAdapter.OnItemClickListener2() {
                            @Override
                            public void onItemClick(int realPosition) {
                                Intent intent = new Intent(requireActivity(), VideoShowActivity.class);
                                // realPosition comes from CoupleRecyclerViewAdapter and is passed
                                // along as the item index.
                                intent.putExtra(StringDecoder.decode(""), realPosition);
                                intent.putExtra(StringDecoder.decode(""), page);
                                intent.putExtra(StringDecoder.decode(""), wallpaperActivity.selectPosition);
                                // The two-column branch always sends level 1, whereas the
                                // three-column branch forwards the activity's wallpapertypeLevel.
                                intent.putExtra(AppConstants.KEY_TYPE_LEVEL, 1);
                                // The wall number extra follows the level: level 1 sends the
                                // first-level number and level 2 the second-level number. Any
                                // other level adds no KEY_WALL_NUM extra.
                                if (wallpaperActivity.wallpapertypeLevel == 1) {
                                    intent.putExtra(AppConstants.KEY_WALL_NUM, wallpaperActivity.wallNumByFirstLevelNum);
                                }
                                if (wallpaperActivity.wallpapertypeLevel == 2) {
                                    intent.putExtra(AppConstants.KEY_WALL_NUM, wallpaperActivity.wallNumBySecondLevelNum);
                                }
                                intent.putExtra(StringDecoder.decode(""), AppConstants.SOURCE_BY_CATEGORY);
                                intent.putExtra(StringDecoder.decode(""), wallpaperActivity.sex);
                                intent.putExtra(StringDecoder.decode(""), wallpaperActivity.age);
                                // wallPaperData is the response captured when the adapter was
                                // first built, so this value comes from that load rather than the
                                // latest one.
                                intent.putExtra(StringDecoder.decode(""), wallPaperData.getData().getPageNum());
                                // mList is always an ArrayList here, which makes the cast valid;
                                // the whole accumulated list is handed to the viewer.
                                intent.putParcelableArrayListExtra(StringDecoder.decode(""), (ArrayList<? extends Parcelable>) mList);
                                startActivity(intent);
                            }
                        });
                    } else {
                        coupleRecyViewAdapter.setNotify(mList);
                    }
                } else {
                    if (wallPaperAdapter == null) {
                        wallPaperAdapter = new RecyclerViewAdapter(activity, mList, wallpaperActivity.isDebug());
                        mRecyclerView.setAdapter(wallPaperAdapter);
                        wallPaperAdapter.setOnItemClick(new RecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemLongClick(int position) {

                            }

                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(getActivity(), VideoShowActivity.class);
                                intent.putExtra(StringDecoder.decode(""), position);
                                intent.putExtra(StringDecoder.decode(""), page);
                                intent.putExtra(StringDecoder.decode(""), wallpaperActivity.selectPosition);
                                // Unlike the two-column branch, the real level from the activity
                                // is forwarded here.
                                intent.putExtra(AppConstants.KEY_TYPE_LEVEL, wallpaperActivity.wallpapertypeLevel);
                                if (wallpaperActivity.wallpapertypeLevel == 1) {
                                    intent.putExtra(AppConstants.KEY_WALL_NUM, wallpaperActivity.wallNumByFirstLevelNum);
                                }
                                if (wallpaperActivity.wallpapertypeLevel == 2) {
                                    intent.putExtra(AppConstants.KEY_WALL_NUM, wallpaperActivity.wallNumBySecondLevelNum);
                                }
                                intent.putExtra(StringDecoder.decode(""), AppConstants.SOURCE_BY_CATEGORY);
                                intent.putExtra(StringDecoder.decode(""), wallpaperActivity.sex);
                                intent.putExtra(StringDecoder.decode(""), wallpaperActivity.age);
                                // Like the two-column branch, this reads the first response
                                // captured by the click listener, not the newest one.
                                intent.putExtra(StringDecoder.decode(""), wallPaperData.getData().getPageNum());
                                intent.putParcelableArrayListExtra(StringDecoder.decode(""), (ArrayList<? extends Parcelable>) mList);
                                startActivity(intent);
                            }
                        });
                    } else {
                        wallPaperAdapter.setNotify(mList);
                    }
                }
                // The bound for load-more comes from getPageNum of the latest response. Example: a
                // value of 63 allows pages 1 to 3 (21 × 3 = 63), after which the last-page toast
                // shows.
                totalSize = wallPaperData.getData().getPageNum();
                mIsRefreshing = false;
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(requireActivity(), error);
                // Page 1 is never lowered, so a failed refresh simply leaves page at 1 for the
                // next attempt.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                mIsRefreshing = false;
            }
        });
    }
}
