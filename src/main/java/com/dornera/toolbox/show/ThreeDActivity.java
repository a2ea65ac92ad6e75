/*
 * Shows a vertical pager of three-layer wallpapers, starting from a list and index passed in the
 * launching intent. When the user drags past the last loaded item, it asks the presenter for the
 * next page. Each new selection updates the shared current-item state (detailId, adshowStatus,
 * url) and the like button, and likeBean carries the like toggle. The like-status, list, download
 * and progress results come back through the FullMediaListener callbacks. A set-background or
 * download click requests permissions, then downloads the three images named in url; once all
 * three have arrived, a set-background request offers to pass them to ParallaxWallpaperService.
 */
package com.dornera.toolbox.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.dornera.toolbox.R;
import com.dornera.toolbox.adapter.wallpaper.ThreeDAdapter;
import com.dornera.toolbox.base.BaseActivity;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;
import com.dornera.toolbox.others.utils.SPUtil;
import com.dornera.toolbox.others.utils.widget.VerticalViewPager;
import com.dornera.toolbox.others.view.DYLoadingView;
import com.dornera.toolbox.others.view.KbWithWordsCircleProgressBar;
import com.dornera.toolbox.others.view.LoadingLine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;

import app.bean.EdgeInsets;

import media.listener.FullMediaListener;

import app.presenter.wallpaper.WallPaperLivePresenter;

import app.ui2.AlertDialogBuilder;
import app.ui2.ToastUtil;
import app.ui2.NetworkUtil;

import app.cache.CacheManager2;

import dialog.AlertDialogHelper;

import log.LogUtil;

import callback.PermissionCallback;

import app.config.AppConstants;

import wallpaper.ParallaxWallpaperService;

/**
 * Acts as both the presenter's view callback target and the single click listener for the four
 * action buttons; onCreate must set mContext before initView, because initView and the presenter
 * calls use it.
 */
public class ThreeDActivity extends BaseActivity<FullMediaListener, WallPaperLivePresenter> implements FullMediaListener, View.OnClickListener {
    /**
     * Highest progress value shown once all three downloads of a batch have reported 100; reset to
     * 0 before each batch in the permission-granted callback.
     */
    private int preProgress = 0;
    /**
     * Intent extra key for the starting index; its value comes from StringDecoder and is used only
     * with getIntExtra in initView.
     */
    private static final String KEY_INDEX = StringDecoder.decode("");
    /**
     * List received from the intent; it is appended to mImageList once in initView, so the pager
     * starts with exactly these items.
     */
    private List<WallPaperParallaxData.WallPagerLiveRowsItemData> mList;

    private String userID;
    /**
     * Last like status returned by getLikeStatusSuccess; null data there means the item is treated
     * as not liked.
     */
    private EdgeInsets likeStatusBean;
    /**
     * Request object reused for every like toggle: top holds the current detailId, right the
     * numeric user id, left the 1/0 liked flag, bottom the sex and gravity the age.
     */
    private EdgeInsets likeBean;
    /**
     * Item id of the item shown at mCurPos; used for like status, watch count and save requests.
     */
    private int detailId;
    /**
     * Flag of the current item; a value of 1 makes set-background and download show a prompt
     * dialog instead of starting the downloads.
     */
    private int adshowStatus = 1;
    /**
     * Page size for list queries; with totalSize it decides whether more pages exist, e.g.
     * totalSize 50 on page 2 gives 42 < 50, so page 3 is requested, and on page 3 63 >= 50 stops
     * paging.
     */
    private int pageNum = 21;
    private int page = 1;
    private int selectPosition = 1;
    private int selectFirstTypeHdNum = 1;
    /**
     * Chooses which presenter query the handler runs: typeOne, typeTwo or typeThree from
     * AppConstants; it defaults to 1 when the extra is absent.
     */
    private int type = 1;
    private String AD_UNIT_ID = StringDecoder.decode("");
    private int coinCount = 0;
    /**
     * Name of the current item; it holds the three image URLs joined by a separator and is split
     * apart in downOrSetBgPermission.
     */
    private String url = "";
    private File urlFile2;
    private File urlFile3;

    /**
     * Set on each page selection when the selected position is the last item of mImageList; it
     * gates loading more in onPageScrolled.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    private boolean isFirstLoad;
    /**
     * Category maps handed to the adapter; initView replaces both from SPUtil before initViewPager
     * builds the adapter, so the adapter receives the stored maps.
     */
    private HashMap<Integer, String> firstCategoryHashMap = new HashMap<>();
    private HashMap<Integer, String> SecondCategoryHashMap = new HashMap<>();
    /**
     * Backing list shared by reference with the adapter; it only grows through addData, and
     * positions in it are the pager positions used by startShowImage.
     */
    private List<WallPaperParallaxData.WallPagerLiveRowsItemData> mImageList = new ArrayList<>();
    private int totalSize = 0;
    private DYLoadingView dyLoadingView;
    private LoadingLine loadingView;
    private TextView tvLike;
    private ImageView ivLike;
    private ImageView ivSetBg;
    private ImageView ivShare;
    private ImageView ivDownload;
    private int index;
    private KbWithWordsCircleProgressBar mCircleProgress;
    private FrameLayout mCircleProgressLayout;
    /**
     * Read from the intent; 1 selects the category query and 2 the tag query in the typeThree
     * branch, and -1 (absent) makes that branch request nothing.
     */
    private int wallpapertypeLevel = -1;
    private Context mContext;
    private AlertDialogBuilder iosAlertDialog;
    private AlertDialogHelper unLockAlertDialog;
    private boolean isFirstLogined = false;
    /**
     * Guard so that one drag at the end triggers at most one load; cleared in onPageScrolled and
     * set again when the query succeeds or fails.
     */
    private boolean canJumpPage = true;

    private ParallaxWallpaperService parallelWallpaper;
    /**
     * Position whose details are currently shown; it changes only when startShowImage finds an
     * attached page for the requested position.
     */
    private int mCurPos;
    private String ADMOB_AD_UNIT_ID = StringDecoder.decode("");

    private int sex = 2;
    private int age = 2;

    /**
     * -1 means the intent did not supply the number, and the handler then skips the matching
     * query.
     */
    public int wallNumByFirstLevelNum = -1;
    public int wallNumBySecondLevelNum = -1;
    /**
     * Counts down once for each progress report of 100; it starts at 3 because each batch runs
     * three downloads.
     */
    private int count_100 = 3;

    /**
     * Runs the next-page query for message 1, which onPageScrolled posts with a one-second delay
     * after advancing page; the query used depends on type and wallpapertypeLevel.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (type == AppConstants.typeOne) {
                    //一级标签进入更多
                    mPresenter.queryWallPaperLiveList(mContext, selectFirstTypeHdNum, page, pageNum, age, sex);
                } else if (type == AppConstants.typeThree) {
                    // Both a matching level and a supplied number are needed, otherwise nothing is
                    // requested and the loading line stays visible until another event hides it.
                    if (wallpapertypeLevel == 1 && wallNumByFirstLevelNum != -1) {
                        Log.e(StringDecoder.decode(""), String.valueOf(selectPosition));
                        mPresenter.queryWallPaperLiveByCategory(mContext, selectPosition, wallNumByFirstLevelNum,
                                page, pageNum, age, sex);
                    } else if (wallpapertypeLevel == 2 && wallNumBySecondLevelNum != -1) {
                        //二级标签
                        mPresenter.queryWallPaperLiveByTag(mContext, selectPosition, wallNumBySecondLevelNum,
                                page, pageNum, age, sex);
                    }
                } else if (type == AppConstants.typeTwo) {
                    mPresenter.queryWallPaperLive(mContext, userID, page, pageNum);
                }
            }
        }
    };
    /**
     * Preload tasks are paused while the pager is dragging or settling and resumed at the current
     * position once it is idle.
     */
    private CacheManager2 mPreloadManager;


    /**
     * 申请权限后下载三层图片
     */
    private void downOrSetBgPermission(String kind) {
        // Request code 200 is routed back through onRequestPermissionsResult to the helper, which
        // then calls onDenied or onGranted below.
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        com.permission.kit.PermissionHelper.getInstance().requestPermissions(this, 200, new PermissionCallback() {
            @Override
            public void onDenied(int requestCode, @NonNull String... permissions) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Arrays.toString(permissions));
                // Denied permissions are handed back to the helper with the activity and a true
                // flag; no download starts in this case.
                com.permission.kit.PermissionHelper.getInstance().handleDenied(ThreeDActivity.this
                        , true, requestCode, null, permissions);
            }

            @Override
            public void onGranted(int requestCode, @NonNull String... permissions) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Arrays.toString(permissions));
                //壁纸
                mCircleProgressLayout.setVisibility(View.VISIBLE);
                // Expects url to split into at least three parts; with fewer, indexing split[1] or
                // split[2] throws ArrayIndexOutOfBoundsException.
                String[] split = url.split(StringDecoder.decode(""));
                String url1 = split[0];
                String url2 = split[1];
                String url3 = split[2];
                // Resets per-batch state so downLoadSuccess waits for three fresh files and
                // onLoadProgress counts three new completions from zero.
                count_100 = 3;
                preProgress = 0;
                urlFile1 = null;
                urlFile2 = null;
                urlFile3 = null;
                // Each download carries a code that downLoadSuccess compares to decide whether the
                // file becomes urlFile1, urlFile2 or urlFile3.
                mPresenter.downloadWallPaperLive(mContext, url1, kind, StringDecoder.decode(""));
                mPresenter.downloadWallPaperLive(mContext, url2, kind, StringDecoder.decode(""));
                mPresenter.downloadWallPaperLive(mContext, url3, kind, StringDecoder.decode(""));

            }
        }, StringDecoder.decode(""),
                StringDecoder.decode(""));
    }


    /**
     * Must run after initView has looked up all four image views, otherwise setOnClickListener
     * would be called on null.
     */
    private void initOnClick() {
        ivLike.setOnClickListener(this);
        ivSetBg.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);

    }

    private ThreeDAdapter threeDAdapter;

    private VerticalViewPager mViewPager;

    private void initViewPager() {
        // ivLike is looked up here rather than in initView, so initOnClick depends on
        // initViewPager having run first.
        ivLike = (ImageView) findViewById(R.id.iv_like);
        mViewPager = (VerticalViewPager) findViewById(R.id.vvp);
        //设置预加载数量
        mViewPager.setOffscreenPageLimit(4);
        // The adapter holds mImageList itself, so addData followed by notifyDataSetChanged is
        // enough to show new items.
        threeDAdapter = new ThreeDAdapter(mImageList, mContext, firstCategoryHashMap, SecondCategoryHashMap);
        mViewPager.setAdapter(threeDAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public boolean scrollFlag;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // True only while the finger drags, so settling after a fling does not count as
                // pulling past the last item.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    int currentItem = mViewPager.getCurrentItem();
                }
                // Preload work resumes only in the idle state; dragging and settling both pause it
                // at mCurPos.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //恢复
                    mPreloadManager.resumeTasks(mCurPos, scrollFlag);
                } else {
                    //暂停
                    mPreloadManager.pauseTasks(mCurPos, scrollFlag);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Offset 0 while dragging on the last item means the pager cannot move further,
                // which is read as a request for more; canJumpPage blocks repeats until the query
                // returns.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    //现在结束
                    if (totalSize <= page * pageNum) {
                        Log.e(StringDecoder.decode(""),
                                StringDecoder.decode("") + totalSize + StringDecoder.decode("") + pageNum);
                    } else {

                        // page is advanced before the request, and queryWallPaperLiveFailed steps
                        // it back if the request fails.
                        page = page + 1;
                        loadingView.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }

                }

            }

            /**
             * 最常用到的回调
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode("") + mCurPos);
                // Recomputed on every selection, so landing on a new last item after new rows were
                // appended arms loading again.
                isLastPage = position == mImageList.size() - 1;
                // Selecting the position already shown skips the detail refresh and the
                // like-status request.
                if (position == mCurPos) {
                    return;
                }
                startShowImage(position);
            }
        });
    }

    private int nativeClickCount;

    /**
     * 把uri的内容复制到应用私有文件
     */
    private void setParallaxWallpaper(Uri uri, String formatWallpaperFileName) {
        // Copies the uri's bytes into an app-private file in 1024-byte chunks; MODE_PRIVATE
        // replaces any existing file with the same name.
        InputStream in = openUri(uri);
        FileOutputStream outputStream = null;
        try {
            outputStream = openFileOutput(formatWallpaperFileName, Context.MODE_PRIVATE);
            byte[] buff = new byte[1024];
            int read;
            // read returns -1 at the end of the stream, so the loop stops there; any IOException
            // is only printed.
            while ((read = in.read(buff)) > 0) {
                outputStream.write(buff, 0, read);
            }
            in.close();
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开视频或者图片
     *
     * @param uri uri
     * @return InputStream
     */
    public InputStream openUri(Uri uri) {
        // Returns null for a null uri, and also when the resolver fails to open it, after printing
        // the exception.
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }


    // 切换到指定位置时更新当前壁纸的信息
    private void startShowImage(int cpos) {

        // Finds the attached page whose holder tag has the requested position; if that page is not
        // attached, nothing changes, which is why initView posts this call until after layout.
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ThreeDAdapter.ParallaxHolder tag = (ThreeDAdapter.ParallaxHolder) mViewPager.getChildAt(i).getTag();
            if (tag.position == cpos) {
                // Copies the selected item's id and flag into the shared fields used by the click
                // handlers and the like request.
                detailId = mImageList.get(cpos).getItemId();

                adshowStatus = mImageList.get(cpos).getFlag();

                // Like status is requested for the new item, and likeBean's top is pointed at it
                // so the next toggle targets this item.
                mPresenter.getLiveLikeStatus(mContext, userID, detailId);
                likeBean.setTop(detailId);
                tvLike.setText(String.valueOf(mImageList.get(cpos).getViewCount()));
                Log.e(StringDecoder.decode(""), "" + mImageList.get(cpos).getViewCount());
                // url is replaced with the new item's name so a later download uses this item's
                // three layers.
                String url = mImageList.get(cpos).getName();
                this.url = url;
                Log.e(StringDecoder.decode(""), url);
                LogUtil.log(StringDecoder.decode("") + cpos + StringDecoder.decode("") + url);
                mCurPos = cpos;
                break;
            }
        }

    }

    /**
     * Shows a congratulation dialog whose confirm button starts the permission request and the
     * three-layer download for the given kind; the builder is created once and reused.
     */
    private void toAddCustomizeActivity(String kind) {
        if (iosAlertDialog == null) {
            iosAlertDialog = AlertDialogBuilder.getInstance(mContext);
        }
        iosAlertDialog
                .setTitle(getResources().getString(R.string.congratulations))
                .setMessage(getResources().getString(R.string.congratulations_msg))
                .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downOrSetBgPermission(kind);
                    }
                }).show();
    }

    /**
     * Reports a view of the given item together with sex, age and user id; initView calls it once
     * for the starting item.
     */
    private void upLoadWatchNum(int detailId, int sex, int age) {
        mPresenter.saveWallPaperLiveFile(mContext, detailId, sex, age, userID);
    }


    /**
     * On a first load the rows are appended to mList and the whole of mList is added before
     * jumping to index; otherwise only the new rows are appended.
     */
    @Override
    public void queryWallPaperLiveSuccess(BaseBean<WallPaperParallaxData> bean) {
        loadingView.setVisibility(View.GONE);
        if (isFirstLoad) {
            isFirstLoad = false;
            List<WallPaperParallaxData.WallPagerLiveRowsItemData> rows = bean.getData().rows;
            mList.addAll(rows);
            addData(mList);
            mViewPager.setCurrentItem(index);

        } else {
            // Clears the paging flags so that, once the new rows extend the list, a drag on the
            // new last item can trigger the next page.
            isLastPage = false;
            isDragPage = false;
            canJumpPage = true;
            addData(bean.getData().getRows());
        }
    }

    /**
     * 请求网络错误
     */
    @Override
    public void queryWallPaperLiveFailed(String string) {
        // Undoes the page increment made in onPageScrolled, so a retry requests the same page
        // again.
        loadingView.setVisibility(View.GONE);
        page--;
        canJumpPage = true;
    }

    @Override
    public void LikeSuccess(BaseBean<EdgeInsets> bean) {
        // left 1 means liked: the filled icon is shown and the number in tvLike goes up by one,
        // e.g. "12" becomes "13"; left 0 reverses this. Non-numeric text would throw
        // NumberFormatException.
        if (bean.getData().getLeft() == 1) {
            ivLike.setImageResource(R.drawable.im_image);
            String str = tvLike.getText().toString();
            int i = Integer.parseInt(str) + 1;
            tvLike.setText(String.valueOf(i));
        }
        if (bean.getData().getLeft() == 0) {
            ivLike.setImageResource(R.drawable.like_white_image);
            String str = tvLike.getText().toString();
            int i = Integer.parseInt(str) - 1;
            tvLike.setText(String.valueOf(i));
        }
    }

    @Override
    public void LikeFailed(String string) {

    }

    /**
     * Appends without removing duplicates and refreshes the adapter; initViewPager must have
     * created threeDAdapter before the first call.
     */
    public void addData(List<WallPaperParallaxData.WallPagerLiveRowsItemData> list) {
        mImageList.addAll(list);
        threeDAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // When isDebug() returns true, both unit id fields receive other decoded values before
        // anything uses them.
        if (isDebug()) {
            ADMOB_AD_UNIT_ID = StringDecoder.decode("");
            AD_UNIT_ID = StringDecoder.decode("");
        }
        nativeClickCount = SPUtil.getInstance(mContext).getIndex();
        firstCategoryHashMap = SPUtil.getInstance(mContext).getMapB();
        SecondCategoryHashMap = SPUtil.getInstance(mContext).getMapE();
        parallelWallpaper = new ParallaxWallpaperService();
        /**
         * Android5.0布局全屏适配
         */
        setStatusBarTransparent();
        initViewPager();
        // A non-empty stored name counts as logged in; onResume uses isFirstLogined to decide
        // whether to fetch like status later.
        userID = SPUtil.getInstance(mContext).getName();
        if (userID.isEmpty()) {
            isFirstLogined = false;
        } else {
            isFirstLogined = true;
        }
        loadingView = (LoadingLine) findViewById(R.id.loadingView);
        tvLike = (TextView) findViewById(R.id.tv_like);
        ivSetBg = (ImageView) findViewById(R.id.iv_set_bg);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        //初始化预加载管理器
        mPreloadManager = CacheManager2.getInstance(this);
        // likeBean's right is set to the user id parsed as an integer; an empty or non-numeric id
        // leaves it unset, and the exception is ignored.
        likeBean = new EdgeInsets();
        try {
            likeBean.setRight(Integer.parseInt(userID));
        } catch (Exception e) {

        }
        Intent intent = getIntent();

        // Levels 1 and 2 each read the shared wall-number extra into their own field, so only the
        // field matching the level is filled.
        type = intent.getIntExtra(StringDecoder.decode(""), 1);
        wallpapertypeLevel = intent.getIntExtra(AppConstants.keyWallpaperTypeLevel, -1);
        if (wallpapertypeLevel == 1) {
            wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.keyWallNum, -1);
        }
        if (wallpapertypeLevel == 2) {
            wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.keyWallNum, -1);
        }

        index = intent.getIntExtra(KEY_INDEX, 0);
        // mList must be present and index within it, because the next line reads mList.get(index)
        // directly.
        mList = intent.getParcelableArrayListExtra(StringDecoder.decode(""));
        url = mList.get(index).getName();
        page = intent.getIntExtra(StringDecoder.decode(""), 1);
        selectFirstTypeHdNum = intent.getIntExtra(StringDecoder.decode(""), 1);
        selectPosition = intent.getIntExtra(StringDecoder.decode(""), 1);
        sex = intent.getIntExtra(StringDecoder.decode(""), 2);
        age = intent.getIntExtra(StringDecoder.decode(""), 2);
        totalSize = intent.getIntExtra(StringDecoder.decode(""), 0);
        detailId = mList.get(index).getItemId();
        adshowStatus = mList.get(index).getFlag();

        mCircleProgressLayout = (FrameLayout) findViewById(R.id.fl_circle_progress);
        mCircleProgress = (KbWithWordsCircleProgressBar) findViewById(R.id.circle_progress);
        // The starting item's view is reported here once; items reached later by swiping are not
        // reported.
        upLoadWatchNum(detailId, sex, age);
        // Opening on the last item advances page by one; in every branch mList is added, index is
        // selected and the detail refresh is posted.
        if (index == mList.size() - 1) {
            isFirstLoad = true;
            page = page + 1;
            if (mList.size() == 1) {
                isFirstLoad = false;
                addData(mList);
                mViewPager.setCurrentItem(index);
                // Posted so it runs after the pager lays out its children, since startShowImage
                // only searches attached pages.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        startShowImage(index);
                    }
                });
            } else {
                isFirstLoad = false;
                addData(mList);
                mViewPager.setCurrentItem(index);
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        startShowImage(index);
                    }
                });
            }

        } else {

            isFirstLoad = false;
            addData(mList);
            mViewPager.setCurrentItem(index);
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    startShowImage(index);
                }
            });
        }
        initOnClick();
        initData();

    }

    /**
     * Left empty; it is called both at the end of initView and again in onCreate.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_like:
                // Toggles the liked flag between 1 and 0 and sends it with sex and age; any other
                // value of left sends nothing.
                if (likeBean.getLeft() == 1) {
                    likeBean.setLeft(0);
                    likeBean.setBottom(sex);
                    likeBean.setGravity(age);
                    mPresenter.likeWallPaperLive(mContext, likeBean);
                } else if (likeBean.getLeft() == 0) {
                    likeBean.setLeft(1);
                    likeBean.setBottom(sex);
                    likeBean.setGravity(age);
                    mPresenter.likeWallPaperLive(mContext, likeBean);
                }

                break;
            case R.id.iv_set_bg:
                // Without a network only a toast is shown and no save or download request is made.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.adddevice_check_net));
                    return;
                }
                // The save request is sent for every online click, before the flag decides between
                // the prompt dialog and the direct download.
                mPresenter.saveWallPaperLive(mContext, detailId, userID);
                // Flag 1 shows a prompt whose confirm calls showLoading; cancel drops the helper
                // so the next click obtains it again.
                if (adshowStatus == 1) {
                    if (unLockAlertDialog == null) {
                        unLockAlertDialog = AlertDialogHelper.getInstance(mContext);
                    }
                    unLockAlertDialog
                            .setTitle(getResources().getString(R.string.prompt))
                            .setMessage(getResources().getString(R.string.watch_ad))
                            .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    unLockAlertDialog = null;
                                }
                            })
                            .show();
                } else {
                    downOrSetBgPermission(AppConstants.kindSetBg);
                }
                break;
            case R.id.iv_share:
                // Builds a share intent whose text joins two string resources with a space, shown
                // through a chooser.
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setType(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), getString(R.string.shareurltitle) + " " + getString(R.string.shareurl));
                startActivity(Intent.createChooser(intent, StringDecoder.decode("")));
                break;
            case R.id.iv_download:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.adddevice_check_net));
                    return;
                }
                mPresenter.saveWallPaperLive(mContext, detailId, userID);
                // Same flow as set-background, except the download kind is kindDownload, so
                // downLoadSuccess shows no set-wallpaper dialog.
                if (adshowStatus == 1) {
                    if (unLockAlertDialog == null) {
                        unLockAlertDialog = AlertDialogHelper.getInstance(mContext);
                    }
                    unLockAlertDialog
                            .setTitle(getResources().getString(R.string.prompt))
                            .setMessage(getResources().getString(R.string.watch_ad))
                            .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    unLockAlertDialog = null;
                                }
                            })
                            .show();
                } else {
                    downOrSetBgPermission(AppConstants.kindDownload);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_dactivity);
        // mContext must be set before initView, which passes it to SPUtil, the adapter and the
        // presenter.
        mContext = this;
        initView();

        initData();

    }

    /**
     * From API 21 the insets listener zeroes only the top system inset so content draws under a
     * transparent status bar; requestApplyInsets makes the decor view apply the changed insets.
     */
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();

            // 设置根布局的参数
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat
                    .getColor(this, android.R.color.transparent));
        }
    }


    @Override
    public WallPaperLivePresenter createPresenter() {
        return new WallPaperLivePresenter();
    }

    @Override
    public void getLikeStatusSuccess(BaseBean<EdgeInsets> bean) {
        // Any like-status answer marks the user as handled, so onResume does not query again.
        if (!isFirstLogined) {
            isFirstLogined = true;
        }
        likeStatusBean = bean.getData();
        // Missing data shows the empty icon and sets the toggle to 0, so the next click sends a
        // like.
        if (likeStatusBean == null) {
            ivLike.setImageResource(R.drawable.like_white_image);
            likeBean.setLeft(0);
            return;
        }
        // Only an answer whose top matches the current detailId is applied, so late replies for
        // items already swiped away do not change the button.
        if (likeStatusBean != null && detailId == likeStatusBean.getTop()) {
            if (likeStatusBean.getLeft() == 1) {
                ivLike.setImageResource(R.drawable.im_image);
                if (null != likeBean) {
                    likeBean.setLeft(1);
                }

            }
            if (likeStatusBean.getLeft() == 0) {
                ivLike.setImageResource(R.drawable.like_white_image);
                if (null != likeBean) {
                    likeBean.setLeft(0);
                }

            }
        }
    }

    @Override
    public void downLoadSuccess(File file, String kind, String code) {
        Log.d(StringDecoder.decode(""), file.getAbsolutePath() + StringDecoder.decode("") + code);
        // The code sent with each download decides which layer field receives the file.
        if (StringDecoder.decode("").equals(code))
            urlFile1 = file;
        if (StringDecoder.decode("").equals(code))
            urlFile2 = file;
        if (StringDecoder.decode("").equals(code))
            urlFile3 = file;
        // Acts only once all three layers of the current batch have arrived; earlier callbacks
        // just store their file.
        if (null != urlFile1 && null != urlFile2 && null != urlFile3) {
            mCircleProgressLayout.setVisibility(View.GONE);

            if (urlFile1.exists() && urlFile1.isFile() && urlFile2.exists() && urlFile2.isFile() & urlFile3.exists() && urlFile3.isFile()) {
                // Only set-background asks for confirmation and saves; a download batch ends with
                // the files stored and the progress hidden.
                if (kind.equals(AppConstants.kindSetBg)) {
                    if (iosAlertDialog == null) {
                        iosAlertDialog = AlertDialogBuilder.getInstance(mContext);
                    }
                    iosAlertDialog
                            .setTitle(getResources().getString(R.string.prompt))
                            .setMessage(getResources().getString(R.string.set_bg_message))
                            .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the three layers in order, each with its own fixed
                                    // factor, to the wallpaper service.
                                    parallelWallpaper.saveWallpaper(
                                            ThreeDActivity.this, ThreeDActivity.this.urlFile1,
                                            ThreeDActivity.this.urlFile2, ThreeDActivity.this.urlFile3,
                                            -0.05F, -0.04F, -0.03F);

                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    iosAlertDialog = null;

                                }
                            })
                            .show();
                }
            }

        }
    }


    @Override
    public void downLoadFailed(String errMsg) {
        // Hides the progress ring; the file fields are not cleared here, and other downloads of
        // the batch may still report.
        mCircleProgressLayout.setVisibility(View.GONE);
    }

    private File urlFile1;

    @Override
    public void onLoadProgress(int progress) {
        // All three downloads report through this one callback. Until three 100s arrive,
        // preProgress stays 0, so every positive value is shown, e.g. 30, 60, then 20 from another
        // file. After that only values above the last shown one change the ring.
        Log.e(StringDecoder.decode(""), progress + "");

        if (progress == 100) {
            count_100--;
        }
        if (count_100 == 0) {
            if (progress > preProgress) {
                preProgress = progress;
                mCircleProgress.setProgress(progress);
            }
        } else {
            if (progress > preProgress) {
                mCircleProgress.setProgress(progress);
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes userID from storage; if no like status has been received yet and a user id now
        // exists, it is fetched for the current item.
        super.onResume();
        String s = SPUtil.getInstance(mContext).getName();
        userID = s;
        if (!isFirstLogined) {
            if (!s.isEmpty()) {
                mPresenter.getLiveLikeStatus(mContext, userID, detailId);
            }
        }
    }

    /**
     * Left empty and not called within this class.
     */
    public void showMessage(int message) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Collects the permissions whose result is not granted and forwards them to the helper,
        // which drives the callback given in downOrSetBgPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        com.permission.kit.PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, deniedPermissions);
    }
}
