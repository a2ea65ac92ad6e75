/*
 * Shows a vertically paged run of wallpaper images passed in through the launching Intent, and
 * lets the user like, download, set as wallpaper or share the image in view. The activity is the
 * view side of WallPaperHdPresenter: it sends requests to the presenter and gets results back
 * through the HdMediaListener callbacks for like status, further pages, download progress and
 * completion. detailId, url, adshowStatus and mCurPos describe the selected image; startShowImage
 * refreshes them, and the click handlers and download callbacks read them. A drag past the last
 * item raises page, posts a delayed message to mHandler, and mHandler picks the query from the
 * type and level read from the Intent. Results are appended to mImageList, which the adapter
 * shares.
 */
package com.dornera.toolbox.show;

import app.bean.EdgeInsets;
import app.cache.CacheManager2;
import app.config.AppConstants;
import app.crypto.StringDecoder;
import app.presenter.wallpaper.WallPaperHdPresenter;
import app.ui2.AlertDialogBuilder;
import app.ui2.NetworkUtil;
import toast.ToastUtil;
import dialog.AlertDialogHelper;
import media.listener.HdMediaListener;
import wallpaper.ParallaxWallpaperService;
import callback.PermissionCallback;
import log.LogUtil;
import wallpaper3.WallpaperSetter;
import com.permission.kit.PermissionHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dornera.toolbox.adapter.wallpaper.ShowImageAdapter;
import com.dornera.toolbox.base.BaseActivity;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;
import com.dornera.toolbox.others.utils.SPUtil;
import com.dornera.toolbox.others.utils.widget.TikTokController;
import com.dornera.toolbox.others.utils.widget.VerticalViewPager;
import com.dornera.toolbox.others.view.KbWithWordsCircleProgressBar;
import com.dornera.toolbox.others.view.LoadingLine;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements HdMediaListener so the presenter's results arrive here, and OnClickListener so one
 * onClick handles the registered buttons.
 */
public class ShowImageActivity extends BaseActivity<HdMediaListener, WallPaperHdPresenter> implements HdMediaListener, View.OnClickListener {
    private LoadingLine loadingView;
    private TikTokController mController;
    private VerticalViewPager mViewPager;//垂直滑动布局
    /**
     * Items received from the Intent; the item at index supplies the first url, detailId and
     * adshowStatus.
     */
    private List<WallPaperImageData.WallPagerHdRowsItemData> mList;
    /**
     * Same list instance the ShowImageAdapter is built with, so pager positions index straight
     * into it; it is changed in place and then the adapter is notified.
     */
    private List<WallPaperImageData.WallPagerHdRowsItemData> mImageList = new ArrayList<>();
    private TextView tvLike;//喜欢文字
    private ImageView ivLike;//喜欢图标
    private CacheManager2 mPreloadManager;//预下载管理器
    /**
     * Request sent to likeWallPaper: right holds the parsed user id, top the current detailId,
     * left the like flag (1 or 0), bottom the sex and gravity the age.
     */
    private EdgeInsets likeBean;
    /**
     * Last like-status response; its top is compared with detailId before it is applied.
     */
    private EdgeInsets likeStatusBean;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private ShowImageAdapter imageShowAdapter;
    private ImageView ivShare;
    private ImageView ivSetBg;
    private ImageView ivDelete;
    private TextView tvRemarked;
    private ImageView ivRemarked;
    private ImageView ivDownload;
    private String userID;
    private int index;
    private static final String KEY_INDEX = StringDecoder.decode("");
    /**
     * Flag of the selected item; when it is 1 the download button opens a prompt instead of
     * downloading, and the set-background button asks for no permission.
     */
    private int adshowStatus = 1;
    /**
     * Page size, used both in the list queries and in the total-size check that stops further
     * fetching.
     */
    private int pageNum = 21;
    /**
     * Current page number; it is raised before each fetch and lowered again on failure so a retry
     * asks for the same page.
     */
    private int page = 1;
    private int selectPosition = 1;
    private int selectFirstTypeHdNum = 1;
    private int type = 1;
    private String url = "";
    private Context mContext;
    private int nativeClickCount;
    private int coinCount = 0;
    private int sex = 2;
    private int age = 2;
    /**
     * Filled from SPUtil in initView before the adapter is built, then handed to the adapter.
     */
    private HashMap<Integer, String> firstCategoryHashMap = new HashMap<>();
    private HashMap<Integer, String> SecondCategoryHashMap = new HashMap<>();

    /**
     * Total item count from the Intent (default 0). Fetching stops once totalSize <= page *
     * pageNum; with 50 items and 21 per page, page 2 gives 50 <= 42, false, so page 3 is fetched;
     * at page 3, 50 <= 63 stops it.
     */
    private int totalSize = 0;
    /**
     * 进度圈
     */
    private KbWithWordsCircleProgressBar mCircleProgress;
    private FrameLayout mCircleProgressLayout;
    private AlertDialogBuilder iosAlertDialog;
    /**
     * -1 means no level number was passed; the handler sends no category query while the matching
     * field is still -1.
     */
    public int wallNumByFirstLevelNum = -1;
    public int wallNumBySecondLevelNum = -1;
    private int wallpapertypeLevel = -1;

    private ParallaxWallpaperService parallelWallpaper;
    private int preProgress = 0;
    /**
     * Position last applied by startShowImage; onPageSelected skips a position equal to it, and
     * the preload manager pauses and resumes around it.
     */
    private int mCurPos;
    /**
     * Becomes true once a stored user name is found or a like-status response arrives; onResume
     * uses it to ask for the like status once after a login.
     */
    private boolean isFirstLogined = false;
    private AlertDialogHelper unLockAlertDialog;
    /**
     * True while the selected page is the last item of mImageList.
     */
    private boolean isLastPage = false;
    private boolean isFirstLoad;
    private boolean isDragPage = false;
    /**
     * Cleared when a fetch is triggered so repeated scroll events on the last page start only one;
     * a list response or a failure sets it again.
     */
    private boolean canJumpPage = true;
    private int detailId;



    @Override
    public WallPaperHdPresenter createPresenter() {
        return new WallPaperHdPresenter();
    }

    private void initOnClick() {
        ivLike.setOnClickListener(this);
        ivSetBg.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    /**
     * Requests two permissions with request code 200. On grant it shows the progress ring and asks
     * the presenter to download the current url; the result returns to downLoadSuccess with the
     * same downloadType. On denial the request is handed to PermissionHelper.handleDenied.
     */
    private void downOrSetBgPermission(final String downloadType) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        PermissionHelper.getInstance().requestPermissions(ShowImageActivity.this, 200, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... permission) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Arrays.toString(permission));
                mCircleProgressLayout.setVisibility(View.VISIBLE);
                Log.e(StringDecoder.decode(""), url);
                mPresenter.downloadWallPaper(mContext,url,downloadType);
            }
            @Override
            public void onDenied(int requestCode, String... permission) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Arrays.toString(permission));
                PermissionHelper.getInstance().handleDenied(ShowImageActivity.this, true, requestCode, null, permission);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * mContext is set before initViewPager because the adapter is built with it, and the category
     * maps are loaded first for the same reason. The views must already be inflated, so onCreate
     * calls this after setContentView.
     */
    @Override
    public void initView() {
        isDebug();
        this.mContext = this;
        nativeClickCount = SPUtil.getInstance(ShowImageActivity.this).getIndex();
        firstCategoryHashMap = SPUtil.getInstance(mContext).getMapB();
        SecondCategoryHashMap = SPUtil.getInstance(mContext).getMapE();
        setStatusBarTransparent();
        initViewPager();
        userID = SPUtil.getInstance(mContext).getName();
        // An empty stored name counts as not logged in.
        if(userID.isEmpty()){
            isFirstLogined = false;
        }else{
            isFirstLogined = true;
        }
        loadingView = findViewById(R.id.loadingView);
        tvLike = findViewById(R.id.tv_like);
        ivSetBg = findViewById(R.id.iv_set_bg);
        ivShare = findViewById(R.id.iv_share);
        ivDelete = findViewById(R.id.iv_delete);
        ivRemarked = findViewById(R.id.iv_remarked);
        tvRemarked = findViewById(R.id.tv_remarked);
        ivDownload = findViewById(R.id.iv_download);
        mPreloadManager = CacheManager2.getInstance(this);
        likeBean = new EdgeInsets();
        // A user id that is not a number is swallowed, and the bean keeps whatever right value it
        // was created with.
        try {
            likeBean.setRight(Integer.parseInt(userID));
        } catch (Exception e) {
        }
        Intent intent = getIntent();
        type = intent.getIntExtra(StringDecoder.decode(""), 1);
        wallpapertypeLevel = intent.getIntExtra(AppConstants.KEY_WALLPAPER_TYPE_LEVEL,-1);
        // The level decides which of the two level-number fields gets KEY_WALLPAPER_LEVEL_NUM; the
        // other stays -1.
        if (wallpapertypeLevel==1){
            wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.KEY_WALLPAPER_LEVEL_NUM, -1);
        }
        if (wallpapertypeLevel==2){
            wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.KEY_WALLPAPER_LEVEL_NUM, -1);
        }
        index = intent.getIntExtra(KEY_INDEX, 0);
        mList = intent.getParcelableArrayListExtra(StringDecoder.decode(""));
        // index must lie within mList, or the get throws.
        url = mList.get(index).getName();
        page = intent.getIntExtra(StringDecoder.decode(""), 1);
        selectFirstTypeHdNum = intent.getIntExtra(StringDecoder.decode(""), 1);
        selectPosition = intent.getIntExtra(StringDecoder.decode(""), 1);
        sex = intent.getIntExtra(StringDecoder.decode(""), 2);
        age = intent.getIntExtra(StringDecoder.decode(""), 2);
        totalSize = intent.getIntExtra(StringDecoder.decode(""), 0);

        detailId = mList.get(index).getItemId();
        adshowStatus = mList.get(index).getFlag();
        mCircleProgressLayout = findViewById(R.id.fl_circle_progress);
        mCircleProgress = findViewById(R.id.circle_progress);
        // Reports a view of the starting image to the presenter through saveWallPaperHd.
        upLoadWatchNum(detailId, sex, age);

        // Page is advanced only when the start is the last item. Each branch then clears
        // isFirstLoad, fills the adapter with mList and moves to index. The post defers
        // startShowImage until after layout, because it scans the pager's child views for a
        // holder.
        if (index == mList.size() - 1) {
            isFirstLoad = true;
            page++;
            if (mList.size() == 1) {
                isFirstLoad = false;
                addData(mList);
                mViewPager.setCurrentItem(index);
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

    private void initViewPager() {
        ivLike = findViewById(R.id.iv_like);
        mViewPager = findViewById(R.id.vvp);
        // Keeps up to four pages on each side attached, so startShowImage can find nearby holders
        // among the pager's children.
        mViewPager.setOffscreenPageLimit(4);

        imageShowAdapter = new ShowImageAdapter(mImageList, mContext, isDebug(), firstCategoryHashMap, SecondCategoryHashMap);

        mViewPager.setAdapter(imageShowAdapter);
        // The adapter reports a comment together with its page position; the item id is read from
        // mImageList at that position, and an empty text only shows a toast. Any exception, such
        // as an out-of-range position, is dropped.
        imageShowAdapter.setOnItemClick(new ShowImageAdapter.RemarkCallback() {
            @Override
            public void onRemarkSubmit(int position, String content) {
                try {
                    detailId = mImageList.get(position).getItemId();
                    if (content.isEmpty()) {
                        ToastUtil.showShort(StringDecoder.decode(""));
                    } else {
                        mPresenter.remarkWallPaper(mContext, detailId, content);
                    }
                } catch (Exception e) {

                }
            }
        });
        //去除viewpager的滑动反弹效果
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public boolean isPreloadEnabled;

            // State 1 is dragging and 0 is idle in ViewPager. Preload tasks around mCurPos resume
            // only when idle and pause while dragging or settling.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == 1) {
                    isDragPage = true;
                } else {
                    isDragPage = false;
                }
                if (state == 1) {
                    mViewPager.getCurrentItem();
                }
                if (state == 0) {
                    mPreloadManager.resumeTasks(mCurPos, isPreloadEnabled);
                } else {
                    mPreloadManager.pauseTasks(mCurPos, isPreloadEnabled);
                }
            }

            // A drag on the last page with zero pixel offset means the user is pulling past the
            // end. This triggers at most one fetch until the flags are reset.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    // Returns with canJumpPage still false, so no later drag on the last page
                    // tries again once the total is reached.
                    if (totalSize <= page * pageNum) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + totalSize + StringDecoder.decode("") + pageNum);
                        return;
                    }
                    page++;
                    loadingView.setVisibility(View.VISIBLE);
                    // Message 1 runs after 1000 ms; mHandler chooses the query for the new page.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode("") + mCurPos);
                // Updated before the equality check, so it is correct even when the selection has
                // not changed.
                isLastPage = position == mImageList.size() - 1;
                if (position == mCurPos) return;
                startShowImage(position);
            }
        });
    }

    /**
     * Looks through the attached child pages for the holder whose position matches. Only then does
     * it update detailId, adshowStatus, url and mCurPos, ask for the like status and show the view
     * count. If no child matches, nothing changes. Each child's tag must be a ShowImageHolder.
     */
    private void startShowImage(int position) {
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ShowImageAdapter.ShowImageHolder holder = (ShowImageAdapter.ShowImageHolder) mViewPager.getChildAt(i).getTag();
            if (holder.position != position) continue;
            detailId = mImageList.get(position).getItemId();
            adshowStatus = mImageList.get(position).getFlag();
            mPresenter.getLikeStatus(mContext, userID, detailId);
            likeBean.setTop(detailId);
            tvLike.setText(String.valueOf(mImageList.get(position).getViewCount()));
            Log.e(StringDecoder.decode(""), "" + mImageList.get(position).getViewCount());
            url = mImageList.get(position).getName();
            Log.e(StringDecoder.decode(""), url);
            LogUtil.log(StringDecoder.decode("") + position + StringDecoder.decode("") + url);
            mCurPos = position;
            break;
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Only what == 1 is handled. First-category lists query by selectFirstTypeHdNum, category
     * levels query by selectPosition plus the level 1 or level 2 number, and user lists query by
     * userID. Any other type, or a level number of -1, sends no request.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (type == AppConstants.TYPE_FIRST_CATEGORY) {
                    mPresenter.queryWallPaperHdList(mContext,
                            selectFirstTypeHdNum, page, pageNum, age, sex);
                } else if (type == AppConstants.TYPE_CATEGORY_LEVEL) {
                    if (wallpapertypeLevel==1&&wallNumByFirstLevelNum!=-1){
                        Log.e(StringDecoder.decode(""),String.valueOf(selectPosition));
                        mPresenter.queryWallPaperHdByCategory(mContext,
                                selectPosition,
                                wallNumByFirstLevelNum,
                                page, pageNum, age, sex);
                    }else if (wallpapertypeLevel==2&&wallNumBySecondLevelNum!=-1){
                        mPresenter.queryWallPaperHd(mContext,
                                selectPosition,
                                wallNumBySecondLevelNum,
                                page, pageNum, age, sex);
                    }
                } else if (type == AppConstants.TYPE_USER) {
                    mPresenter.queryWallPaperHdPage(mContext,
                            userID, page, pageNum);
                }
            }

        }
    };

    /**
     * Each button works on the selected image through detailId, url and adshowStatus.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_like:
                // Toggles the flag and sends the whole bean; left 1 becomes 0 and is sent. If left
                // is neither 0 nor 1, nothing is sent.
                if (likeBean.getLeft() == 1) {
                    likeBean.setLeft(0);
                    likeBean.setBottom(sex);
                    likeBean.setGravity(age);
                    mPresenter.likeWallPaper(mContext, likeBean);
                } else if (likeBean.getLeft() == 0) {
                    likeBean.setLeft(1);
                    likeBean.setBottom(sex);
                    likeBean.setGravity(age);
                    mPresenter.likeWallPaper(mContext, likeBean);
                }
                break;
            case R.id.iv_set_bg:
                // Without a network connection it shows a toast and returns before any request.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    app.ui2.ToastUtil.showToast(mContext, getResources().getString(R.string.adddevice_check_net));
                    return;
                }
                mPresenter.deleteWallPaper(mContext, detailId, userID);
                if (adshowStatus == 1) {
                    break;
                } else {
                    downOrSetBgPermission(AppConstants.DOWNLOAD_TYPE_SET_BG);
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                break;
            case R.id.iv_download:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    app.ui2.ToastUtil.showToast(mContext, getResources().getString(R.string.adddevice_check_net));
                    return;
                }
                mPresenter.deleteWallPaper(mContext, detailId, userID);
                // The dialog object is kept between clicks; cancel clears it, so the next click
                // takes a new instance from getInstance.
                if (adshowStatus == 1) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (unLockAlertDialog == null) {
                        unLockAlertDialog = AlertDialogHelper.getInstance(mContext);
                    }
                    unLockAlertDialog.setTitle(getResources().getString(R.string.prompt))//弹窗标题
                            .setMessage(getResources().getString(R.string.watch_ad))//提示内容
                            .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {//确定按钮
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {//取消按钮
                                @Override
                                public void onClick(View v) {
                                    unLockAlertDialog = null;
                                }
                            }).show();
                    break;
                }else{
                    downOrSetBgPermission(AppConstants.DOWNLOAD_TYPE_SAVE);
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                break;
            // Opens a chooser with the share title and share url joined by a space.
            case R.id.iv_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(StringDecoder.decode(""));
                shareIntent.setType(StringDecoder.decode(""));
                shareIntent.putExtra(StringDecoder.decode(""),
                        getString(R.string.shareurltitle) + " " + getString(R.string.shareurl));
                startActivity(Intent.createChooser(shareIntent, StringDecoder.decode("")));
                break;
            case R.id.iv_remarked:
                mPresenter.remarkWallPaper(mContext, detailId, "");
                break;
        }
    }

    /**
     * Shows a congratulation dialog whose confirm button starts the permission and download path
     * with the given type.
     */
    private void toAddCustomizeActivity(final String downloadType) {
        if (iosAlertDialog == null) iosAlertDialog = AlertDialogBuilder.getInstance(mContext);
        iosAlertDialog.setTitle(getResources().getString(R.string.congratulations))//弹窗标题
                .setMessage(getResources().getString(R.string.congratulations_msg))//提示内容
                .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downOrSetBgPermission(downloadType);
                    }
                })
                .show();
    }

    /**
     * Forwards the image id, sex and age, plus the current userID, to saveWallPaperHd.
     */
    private void upLoadWatchNum(int wallPagerID, int appSex, int appAge) {
        mPresenter.saveWallPaperHd(mContext, wallPagerID, appSex, appAge, userID);
    }

    /**
     * setContentView must come before initView, which looks up the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        initView();
        initData();
    }

    /**
     * Drops any pending page-fetch message so the handler does not call the presenter after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void showMessage(int resId) {

    }

    /**
     * The returned left flag sets the icon and moves the number in tvLike by one. That text is the
     * view count set in startShowImage, so "12" becomes "13" when left is 1. Parsing assumes the
     * text is a plain integer.
     */
    @Override
    public void LikeSuccess(BaseBean<EdgeInsets> bean) {
        Log.e(StringDecoder.decode(""), bean.getMessage());
        if (bean.getData().getLeft() == 1) {
            int LikeCount = 0;
            ivLike.setImageResource(R.drawable.im_image);
            LikeCount = Integer.parseInt(tvLike.getText().toString());
            LikeCount = LikeCount + 1;
            tvLike.setText(String.valueOf(LikeCount));
        }
        if (bean.getData().getLeft() == 0) {
            int LikeCount = 0;
            ivLike.setImageResource(R.drawable.like_white_image);
            LikeCount = Integer.parseInt(tvLike.getText().toString());
            LikeCount = LikeCount - 1;
            tvLike.setText(String.valueOf(LikeCount));
        }
    }

    @Override
    public void LikeFailed(String msg) {
        Log.e(StringDecoder.decode(""), msg);
    }

    /**
     * Null data means not liked. Otherwise the result is applied only when its top equals the
     * current detailId, so a late reply for an earlier page is ignored. likeBean.left is synced so
     * the next tap toggles from the right state.
     */
    @Override
    public void getLikeStatusSuccess(BaseBean<EdgeInsets> bean) {
        if (!isFirstLogined) isFirstLogined = true;
        likeStatusBean = bean.getData();
        if (likeStatusBean == null) {
            ivLike.setImageResource(R.drawable.like_white_image);
            likeBean.setLeft(0);
        } else if (likeStatusBean != null && detailId == likeStatusBean.getTop()) {
            if (likeStatusBean.getLeft() == 1) {
                ivLike.setImageResource(R.drawable.im_image);
                if (likeBean != null) likeBean.setLeft(1);
            }
            if (likeStatusBean.getLeft() == 0) {
                ivLike.setImageResource(R.drawable.like_white_image);

                if (likeBean != null) likeBean.setLeft(0);
            }
        }
    }

    @Override
    public void queryWallPaperHdSuccess(BaseBean<WallPaperImageData> bean) {
        loadingView.setVisibility(View.GONE);
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        // On a first load the new rows are appended to mList and the whole mList goes to addData.
        if (isFirstLoad) {
            isFirstLoad = false;
            List<WallPaperImageData.WallPagerHdRowsItemData> list =
                    bean.getData().rows;
            mList.addAll(list);
            addData(mList);
            mViewPager.setCurrentItem(index);
        } else {
            // Resets the paging flags so a later drag on the new last page can fetch again, then
            // appends the rows.
            isLastPage = false;
            isDragPage = false;
            canJumpPage = true;
            addData(bean.getData().getRows());
        }
    }

    @Override
    public void queryWallPaperHdFailed(String msg) {
        loadingView.setVisibility(View.GONE);
        // Undoes the increment made before the request, and lets the next drag on the last page
        // retry.
        page--;
        canJumpPage = true;
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Only appends, so existing positions, and mCurPos with them, keep pointing at the same items.
     */
    public void addData(List<WallPaperImageData.WallPagerHdRowsItemData> data) {
        mImageList.addAll(data);
        imageShowAdapter.notifyDataSetChanged();
    }

    /**
     * 下载成功。
     *
     * @param file 文件
     */
    @Override
    public void downLoadSuccess(File file,final String downloadType) {
        // Hides the progress ring and does nothing more unless the path is an existing regular
        // file.
        mCircleProgressLayout.setVisibility(View.GONE);
        Log.d(StringDecoder.decode(""), file.getAbsolutePath());
        if (!file.exists() || !file.isFile()) {
            return;
        }
        // 进行设置壁纸的一些相关操作
        if (downloadType.equals(AppConstants.DOWNLOAD_TYPE_SET_BG)) {
            try {
                // First tries to decode a file from the app's private storage. If that file is
                // missing, the FileNotFoundException branch sets the wallpaper from the downloaded
                // path.
                Bitmap bitmap = BitmapFactory.decodeStream(mContext.openFileInput(StringDecoder.decode("")));
                WallpaperSetter.setWallpaperFromBitmap(ShowImageActivity.this, bitmap, StringDecoder.decode(""));
            } catch (FileNotFoundException e) {
                WallpaperSetter.setWallpaperFromPath(ShowImageActivity.this, file.getAbsolutePath(), StringDecoder.decode(""));
            }
        }
        if (downloadType.equals(AppConstants.DOWNLOAD_TYPE_SAVE)) {
            // For a save, a prompt offers to set the downloaded file as wallpaper; cancel clears
            // the dialog so it is rebuilt next time.
            if (iosAlertDialog == null) iosAlertDialog = AlertDialogBuilder.getInstance(mContext);
            iosAlertDialog.setTitle(getResources().getString(R.string.prompt))//弹窗标题
                    .setMessage(getResources().getString(R.string.set_bg_message))//提示内容
                    .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {//确定按钮
                        @Override
                        public void onClick(View v) {
                            WallpaperSetter.setWallpaperFromPath(ShowImageActivity.this, file.getAbsolutePath(), StringDecoder.decode(""));
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {//取消按钮
                        @Override
                        public void onClick(View v) {
                            iosAlertDialog = null;
                        }
                    })
                    .show();
        }
    }

    /**
     * Hides the ring and shows the failure prompt.
     */
    @Override
    public void downLoadFailed(String error) {
        Log.d(StringDecoder.decode(""), error);
        mCircleProgressLayout.setVisibility(View.GONE);
        showPromptDialog(mContext.getString(R.string.setFailed));
    }

    /**
     * Passes the presenter's progress value straight to the ring.
     */
    @Override
    public void onLoadProgress(int progress) {
        mCircleProgress.setProgress(progress);
    }
    /**
     * Success and failure messages for comments and deletions are shown unchanged as short toasts.
     */
    @Override
    public void remarkSuccess(String s) {
        ToastUtil.showShort(s);
    }

    @Override
    public void remarkFailed(String s) {
        ToastUtil.showShort(s);
    }

    public void deleteSuccess(String s) {
        ToastUtil.showShort(s);
    }

    public void deleteFailed(String s) {
        ToastUtil.showShort(s);
    }

    /**
     * 回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects the names whose result is not granted, matching grantResults to permissions by
        // index, then passes the full list and the denied subset to PermissionHelper.
        List<String> permissionsList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 将没有授予的权限的名字加入集合
                permissionsList.add(permissions[i]);
            }
        }
        // 调用权限申请结果返回
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, permissionsList);
    }
    /**
     * Re-reads the stored user name on each resume. If the user was not logged in before and now
     * has an id, it asks for the like status of the current image; getLikeStatusSuccess then sets
     * isFirstLogined, so this happens once.
     */
    @Override
    public void onResume() {
        super.onResume();
        userID = SPUtil.getInstance(mContext).getName();
        String currentUserId = userID;
        if(!isFirstLogined){
            if (!currentUserId.isEmpty()) {
                mPresenter.getLikeStatus(mContext, userID, detailId);
            }
        }
    }

    /**
     * 设置状态栏透明
     */
    public void setStatusBarTransparent() {
        // On API 21 and above, sets the top system inset to zero and keeps the others, so content
        // draws under the status bar. requestApplyInsets applies this at once, and the status bar
        // color is set to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View WindowDecorView = this.getWindow().getDecorView();
            WindowDecorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultWindowInsets = v.onApplyWindowInsets(insets);
                return defaultWindowInsets.replaceSystemWindowInsets(
                        defaultWindowInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultWindowInsets.getSystemWindowInsetRight(),
                        defaultWindowInsets.getSystemWindowInsetBottom());
            });

            ViewCompat.requestApplyInsets(WindowDecorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }
}
