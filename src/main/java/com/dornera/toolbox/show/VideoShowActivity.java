/*
 * Plays a list of wallpaper videos in a full-screen vertical pager, starting at the item the
 * launching Intent points to and moving one shared VideoView into whichever page is selected. The
 * Intent also supplies the paging state (page, type, category numbers, totalSize). When the user
 * drags past the last page, that state picks which WallPaperPresenter query fetches more rows. The
 * presenter answers through the WallPaperCallback methods here, and they append rows with addData.
 * The like, remark, download and set-wallpaper buttons all go through the presenter; downloads
 * first need a permission grant, and downLoadSuccess then sets the video as live wallpaper or
 * offers to. CacheManager2 preloads videos and hands out proxy URLs, and its tasks are paused
 * while a page is being dragged.
 */
package com.dornera.toolbox.show;

import toast.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dornera.toolbox.R;
import com.dornera.toolbox.adapter.wallpaper.VideoAdapter;
import com.dornera.toolbox.base.VideoBaseActivity;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;
import com.dornera.toolbox.others.utils.SPUtil;
import com.dornera.toolbox.others.utils.widget.TikTokController;
import com.dornera.toolbox.others.utils.widget.VerticalViewPager;
import com.dornera.toolbox.others.view.KbWithWordsCircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import app.bean.EdgeInsets;

import app.wallpaper.callback.WallPaperCallback;

import app.wallpaper.WallPaperPresenter;

import app.ui2.AlertDialogBuilder;
import app.ui2.NetworkUtil;
import app.ui2.WindowViewHelper;

import app.cache.CacheManager2;
import app.cache.ProxyFactory;

import wallpaper.VideoWallpaperService;

import dialog.AlertDialogHelper;

import render.TextureRenderViewFactory;

import log.LogUtil;

import callback.PermissionCallback;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoShowActivity extends VideoBaseActivity<VideoView, WallPaperCallback, WallPaperPresenter>
        implements WallPaperCallback, View.OnClickListener {
    /**
     * Intent extra key for the starting index within the passed list.
     */
    private final static String KEY_INDEX = StringDecoder.decode("");
    private Context mContext;
    /**
     * Items passed in through the Intent; on a first load the next page's rows are appended here
     * before the whole list is copied into mVideoList.
     */
    private List<WallPaperData.WallPagerRowsItemData> mList;
    private VerticalViewPager mViewPager;
    private VideoAdapter mTiktok2Adapter;
    private TikTokController mController;
    /**
     * Position whose page currently holds the playing VideoView; onPageSelected skips restarting
     * when the new position equals it.
     */
    private int mCurPos;
    private int index;
    /**
     * Loaded from SPUtil's stored index and reset to 0 by initData when more than a day has passed
     * since the last onDestroy.
     */
    private int nativeClickCount;

    /**
     * Backing list of the adapter; it is only ever appended to by addData, so existing page
     * positions never shift.
     */
    private List<WallPaperData.WallPagerRowsItemData> mVideoList = new ArrayList<>();
    /**
     * Copied from the current item's getCollectCount; when it is 1, the set-wallpaper and download
     * buttons show a dialog instead of downloading.
     */
    private int adshowStatus = 1;
    /**
     * Page size sent with every query; together with page and totalSize it decides whether another
     * page exists.
     */
    private int pageNum = 21;
    /**
     * Last page number requested. It is incremented before each query and decremented in
     * queryWallPaperFailed, so a failed page is retried on the next drag.
     */
    private int page = 1;
    private int selectFirstTypeNum = 1;
    private int selectPosition = 0;
    /**
     * Selects which presenter query loads further pages; compared against the AppConstants type
     * values.
     */
    private int type = 1;
    private String userID;
    private String url = "";
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private AlertDialogHelper unLockAlertDialog;
    private int coinCount = 0;
    private String ADMOB_AD_UNIT_ID = StringDecoder.decode("");
    private String AD_UNIT_ID = StringDecoder.decode("");
    /**
     * Request object for likeWallPaper: right holds the parsed user id, top the current item id,
     * left the wanted like state (1 or 0), bottom the sex and gravity the age.
     */
    private EdgeInsets likeBean;
    private EdgeInsets likeStatusBean;
    private int sex = 2;
    private int age = 2;

    private int detailId;
    private CacheManager2 mPreloadManager;
    private FrameLayout mCircleProgressLayout;
    private KbWithWordsCircleProgressBar mCircleProgress;
    private ImageView ivDelete, ivRemarked, ivLike, ivSetBg, ivShare, ivDownload;
    private TextView tvRemarked, tvLike;
    private AlertDialogBuilder iosAlertDialog;

    private VideoWallpaperService mVideoWallpaper;  //设置壁纸工具类

    private int totalSize = 0;   //总条数
    /**
     * Filled from the keyWallNum extra only when wallpapertypeLevel is 1; otherwise it stays -1
     * and blocks the level-1 query.
     */
    public int wallNumByFirstLevelNum = -1;
    /**
     * Filled from the keyWallNum extra only when wallpapertypeLevel is 2; otherwise it stays -1
     * and blocks the level-2 query.
     */
    public int wallNumBySecondLevelNum = -1;
    private int wallpapertypeLevel = -1;
    private HashMap<java.lang.Integer, java.lang.String> firstCategoryHashMap = new HashMap<>();
    private HashMap<java.lang.Integer, java.lang.String> SecondCategoryHashMap = new HashMap<>();
    /**
     * True once a user id is known or a like status has arrived; onResume uses it to fetch the
     * like status once after a user logs in.
     */
    private boolean isFirstLogined = false;
    /**
     * True while the start item is the last item and the first extra page is still pending;
     * queryWallPaperSuccess checks it to merge those rows into mList.
     */
    private boolean isFirstLoad;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_show;
    }

    @Override
    public int getTitleResId() {
        return R.string.str_tiktok_2;
    }

    /**
     * Reads stored preferences and the Intent extras, builds the pager and player, and then either
     * shows the passed list at once or first requests the next page. Views and the presenter must
     * exist before the branch at the end, because both paths use mViewPager and mPresenter.
     */
    @Override
    public void initView() {
        super.initView();
        if (isDebug()) {
            ADMOB_AD_UNIT_ID = StringDecoder.decode("");
            AD_UNIT_ID = StringDecoder.decode("");
        }
        mContext = this;
        nativeClickCount = SPUtil.getInstance(this).getIndex();
        firstCategoryHashMap = SPUtil.getInstance(mContext).getMapB();
        SecondCategoryHashMap = SPUtil.getInstance(mContext).getMapE();
        setStatusBarTransparent();
        initViewPager();
        initVideoView();
        mVideoWallpaper = new VideoWallpaperService();
        userID = SPUtil.getInstance(mContext).getName();
        // An empty stored name means no user is logged in yet.
        if (userID.isEmpty()) {
            isFirstLogined = false;
        } else {
            isFirstLogined = true;
        }

        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivRemarked = (ImageView) findViewById(R.id.iv_remarked);
        tvRemarked = (TextView) findViewById(R.id.tv_remarked);
        tvLike = (TextView) findViewById(R.id.tv_like);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        ivSetBg = (ImageView) findViewById(R.id.iv_set_bg);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        mPreloadManager = CacheManager2.getInstance(this);

        likeBean = new EdgeInsets();
        // A name that is not numeric (for example an empty one) throws here; the exception is
        // ignored and right keeps its default.
        try {
            likeBean.setRight(Integer.parseInt(userID));
        } catch (Exception e) {
        }
        Intent intent = getIntent();
        type = intent.getIntExtra(StringDecoder.decode(""), 1);
        wallpapertypeLevel = intent.getIntExtra(AppConstants.keyWallpaperTypeLevel, -1);
        // The wall number is read only for levels 1 and 2; for any other level both numbers stay
        // -1 and no category-level query can be issued.
        if (wallpapertypeLevel == 1) wallNumByFirstLevelNum = intent.getIntExtra(AppConstants.keyWallNum, -1);
        if (wallpapertypeLevel == 2) wallNumBySecondLevelNum = intent.getIntExtra(AppConstants.keyWallNum, -1);
        index = intent.getIntExtra(KEY_INDEX, 0);
        // The index extra must be a valid position in this list, since the next calls read
        // mList.get(index) directly.
        mList = intent.getParcelableArrayListExtra(StringDecoder.decode(""));
        url = mList.get(index).getItemName();
        page = intent.getIntExtra(StringDecoder.decode(""), 1);
        selectFirstTypeNum = intent.getIntExtra(StringDecoder.decode(""), 1);
        selectPosition = intent.getIntExtra(StringDecoder.decode(""), 0);
        sex = intent.getIntExtra(StringDecoder.decode(""), 2);
        age = intent.getIntExtra(StringDecoder.decode(""), 2);
        totalSize = intent.getIntExtra(StringDecoder.decode(""), 0);
        detailId = mList.get(index).getItemId();
        adshowStatus = mList.get(index).getCollectCount();
        mCircleProgressLayout = findViewById(R.id.fl_circle_progress);
        mCircleProgress = findViewById(R.id.circle_progress);
        // Reports a view of the starting item to the presenter together with sex, age and user id.
        upLoadWatchNum(detailId, sex, age);

        // When the start item is the last one, the next page is fetched before showing anything.
        // For example, with 21 items and index 20, page goes from 1 to 2, the matching query runs,
        // and queryWallPaperSuccess adds mList plus the new rows. A single-item list is shown at
        // once, but page has still been incremented.
        if (index == mList.size() - 1) {
            isFirstLoad = true;
            page++;
            if (mList.size() == 1) {
                isFirstLoad = false;
                addData(mList);
                mViewPager.setCurrentItem(index);
                // Posted so startPlay runs after the pager has laid out its children; startPlay
                // finds the target page through the ViewHolder tags of attached child views.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(index);
                    }
                });
            } else {
                if (type == AppConstants.typeFirstCategory) {
                    mPresenter.queryWallPaperPage(mContext, selectFirstTypeNum, page, pageNum, age, sex);
                } else if (type == AppConstants.typeUser) {
                    mPresenter.fetchWallPaperAction(mContext, userID, page, pageNum);
                } else if (type == AppConstants.typeCategoryLevel) {
                    if (wallpapertypeLevel == 1 && wallNumByFirstLevelNum != -1) {
                        mPresenter.queryWallPaperByType(mContext, selectPosition, wallNumByFirstLevelNum, page, pageNum, age, sex);
                    } else if (wallpapertypeLevel == 2 && wallNumBySecondLevelNum != -1) {
                        mPresenter.queryWallPaperList(mContext, selectPosition, wallNumBySecondLevelNum, page, pageNum, age, sex);
                    }
                } else if (type == AppConstants.typeSelectPosition) {
                    mPresenter.queryWallPaper(mContext, selectPosition, page, pageNum, age, sex);
                }
            }
        } else {
            isFirstLoad = false;
            addData(mList);
            mViewPager.setCurrentItem(index);
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    startPlay(index);
                }
            });
        }
        initOnClick();
        // Runs after nativeClickCount was loaded, so a daily reset overrides the stored value.
        initData();

    }

    /**
     * Compares now with the timestamp saved in onDestroy; if more than 86,400,000 ms have passed,
     * it clears the counter in memory and in preferences.
     */
    private void initData() {
        long currentTimeMillis = System.currentTimeMillis();
        long timestamp = SPUtil.getInstance(mContext).getTimestamp();
        long diff = currentTimeMillis - timestamp;
        if (diff > 86400000) { //24小时的毫秒数
            nativeClickCount = 0;
            SPUtil.getInstance(mContext).setIndex(0);
        }
    }

    private void initOnClick() {
        ivDelete.setOnClickListener(this);
        ivRemarked.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        ivSetBg.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
    }

    /**
     * Creates the single VideoView shared by all pages, set to loop and to render on a texture
     * view. The TikTokController gets each page's overlay as a control component in startPlay.
     */
    private void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TextureRenderViewFactory.create());

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    /**
     * An offscreen limit of 4 keeps up to four pages on each side attached. This is what lets
     * startPlay find the selected page among mViewPager's children.
     */
    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new VideoAdapter(mVideoList, mContext, isDebug(), firstCategoryHashMap, SecondCategoryHashMap);
        // Remark submission from a page; empty text shows a toast instead of calling the
        // presenter, and any exception from reading the position is swallowed.
        mTiktok2Adapter.setOnItemClick(new VideoAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, String content) {
                try {
                    detailId = mVideoList.get(position).getItemId();
                    if (content.isEmpty()) {
                        ToastUtil.show(StringDecoder.decode(""));
                    } else {
                        mPresenter.remarkWallPaper(mContext, detailId, content);
                    }

                } catch (Exception e) {

                }
            }
        });

        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);   //当已达最后一个页面的时候,滑动不会出现阴影效果
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private int dragStartItem;
            private boolean scrolledBackward;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 1 is dragging and 0 is idle; isDragPage is true only while the finger is
                // moving the page.
                isDragPage = state == 1;
                if (state == 1) {
                    // Remembers the page at drag start so onPageScrolled can tell whether the
                    // scroll went backward.
                    dragStartItem = mViewPager.getCurrentItem();
                }
                // Preloading resumes only when scrolling is idle and is paused while dragging or
                // settling, with the current position and direction passed along.
                if (state == 0) {
                    mPreloadManager.resumeTasks(mCurPos, scrolledBackward);
                } else {
                    mPreloadManager.pauseTasks(mCurPos, scrolledBackward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Load-more trigger: the last page, an active drag, and an offset of 0 mean the
                // user is pulling past the end. canJumpPage blocks repeat requests until a query
                // callback resets it.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    canJumpPage = false;
                    // Example: with totalSize 50 and pageNum 21, page 2 gives 50 <= 42, which is
                    // false, so page 3 is requested; at page 3, 50 <= 63 ends loading. canJumpPage
                    // then stays false, so this check does not run again.
                    if (totalSize <= page * pageNum) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + totalSize
                                + StringDecoder.decode("") + pageNum + StringDecoder.decode("") + page);
                        return;
                    }
                    //跳转到下一详情的加载
                    page++;
                    if (type == AppConstants.typeFirstCategory) {
                        mPresenter.queryWallPaperPage(mContext, selectFirstTypeNum, page, pageNum, age, sex);
                    } else if (type == AppConstants.typeUser) {
                        mPresenter.fetchWallPaperAction(mContext, userID, page, pageNum);
                    } else if (type == AppConstants.typeCategoryLevel) {
                        if (wallpapertypeLevel == 1 && wallNumByFirstLevelNum != -1) {
                            mPresenter.queryWallPaperByType(mContext, selectPosition, wallNumByFirstLevelNum, page, pageNum, age, sex);
                            return;
                        } else if (wallpapertypeLevel == 2 && wallNumBySecondLevelNum != -1) {
                            mPresenter.queryWallPaperList(mContext, selectPosition, wallNumBySecondLevelNum, page, pageNum, age, sex);
                            return;
                        }
                    } else if (type == AppConstants.typeSelectPosition) {
                        mPresenter.queryWallPaper(mContext, selectPosition, page, pageNum, age, sex);
                        return;
                    }
                }
                // True when the current scroll position lies before the page where the drag began;
                // the preload manager receives it on the next state change.
                scrolledBackward = position < dragStartItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Recomputed on every selection; after rows are appended the same position is no
                // longer last.
                isLastPage = position == mVideoList.size() - 1;
                if (position == mCurPos) return;
                startPlay(position);
            }
        });
    }

    private boolean isLastPage = false;
    private boolean isDragPage = false;
    private boolean canJumpPage = true;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Scans the attached children for the one whose ViewHolder position matches. If none is
     * attached, nothing happens. For the match it refreshes detailId, adshowStatus and the like
     * count, asks for the like status, moves the shared VideoView into that page with a proxy URL,
     * and starts playback.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            VideoAdapter.ViewHolder viewHolder = (VideoAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.position != position) continue;
            detailId = mVideoList.get(position).getItemId();
            adshowStatus = mVideoList.get(position).getCollectCount();
            mPresenter.getLikeStatus(mContext, userID, detailId);
            // Releases the previous stream before the view is detached and re-added, so only one
            // video plays.
            mVideoView.release();
            WindowViewHelper.removeFromParent(mVideoView);
            likeBean.setTop(detailId);
            // The like count shown comes from the item's getCategory value; LikeSuccess later
            // parses this text as an integer.
            tvLike.setText(String.valueOf(mVideoList.get(position).getCategory()));
            WallPaperData.WallPagerRowsItemData tiktokBean = mVideoList.get(position);
            String videoUrl = mPreloadManager.getProxyUrl(tiktokBean.getItemName());
            // Kept so a later download or set-wallpaper action uses the URL of the page being
            // shown.
            url = videoUrl;
            LogUtil.log(StringDecoder.decode("") + position + StringDecoder.decode("") + videoUrl);
            Log.e(StringDecoder.decode(""), url);
            mVideoView.setUrl(videoUrl);
            mController.addControlComponent(viewHolder.tiktokView, true);
            // Inserting at index 0 puts the video beneath the page's other child views.
            viewHolder.container.addView(mVideoView, 0);
            mVideoView.start();

            mCurPos = position;
            break;
        }
    }

    /**
     * Saves the time that initData compares against on the next launch, and cancels all pending
     * preload tasks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SPUtil.getInstance(mContext).setTimestamp(System.currentTimeMillis());
        mPreloadManager.cancelAll();
        ProxyFactory.isCached(this);
    }

    /**
     * Requests the permissions with request code 200. On grant it shows the progress overlay and
     * downloads the current url; the presenter passes the action back to downLoadSuccess. On
     * denial the permission helper handles the refusal.
     */
    private void downOrSetBgPermission(String action) {
        com.permission.kit.PermissionHelper.getInstance().requestPermissions(this, 200, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... permission) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Arrays.toString(permission));
                mCircleProgressLayout.setVisibility(View.VISIBLE);
                mPresenter.downloadWallPaper(mContext, url, action);
            }

            @Override
            public void onDenied(int requestCode, String... permission) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Arrays.toString(permission));
                com.permission.kit.PermissionHelper.getInstance().handleDenied(VideoShowActivity.this, true, requestCode, null, permission);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Pairs each grant result with its permission by index, collects the denied ones, and forwards
     * them to the permission helper, which triggers the matching PermissionCallback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> deniedPermissionList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permissions[i]);
            }
        }
        com.permission.kit.PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, deniedPermissionList);
    }

    @Override
    public WallPaperPresenter createPresenter() {
        return new WallPaperPresenter();
    }

    public void showMessage(int message) {

    }

    /**
     * Hides the progress overlay and ignores a missing or non-regular file. The set-wallpaper
     * action applies the stored volume, saves the path in preferences and hands the file to
     * chooseVideo. The download action instead asks first and does the same steps only on
     * confirmation.
     */
    @Override
    public void downLoadSuccess(File file, String action) {
        mCircleProgressLayout.setVisibility(View.GONE);
        if (file == null || !file.exists() || !file.isFile()) return;
        if (action.equals(AppConstants.actionSetWallpaper)) {  //此时要设置动态壁纸
            int volume = SPUtil.getInstance(mContext).getSize();
            VideoWallpaperService.setVolume2(mContext, volume);
            SPUtil.getInstance(mContext).setTitle(file.getAbsolutePath());
            Log.e(StringDecoder.decode(""), file.getAbsolutePath());
            mVideoWallpaper.chooseVideo(this, file.getAbsolutePath());
        }
        if (action.equals(AppConstants.actionDownload)) {  //此时要下载到本地
            if (iosAlertDialog == null) {
                iosAlertDialog = AlertDialogBuilder.getInstance(mContext);
            }
            iosAlertDialog.setTitle(getResources().getString(R.string.prompt))
                    .setMessage(getResources().getString(R.string.set_bg_message))
                    .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int volume = SPUtil.getInstance(mContext).getSize();
                            VideoWallpaperService.setVolume2(mContext, volume);
                            Log.e(StringDecoder.decode(""), file.getAbsolutePath());
                            SPUtil.getInstance(mContext).setTitle(file.getAbsolutePath());
                            mVideoWallpaper.chooseVideo(mContext, file.getAbsolutePath());
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dropping the reference makes the next download build a fresh dialog.
                            iosAlertDialog = null;
                        }
                    })
                    .show();
        }
    }

    /**
     * Hides the progress overlay and shows the set-failed prompt.
     */
    @Override
    public void downLoadFailed(String errorMsg) {
        mCircleProgressLayout.setVisibility(View.GONE);
        showPromptDialog(mContext.getString(R.string.setFailed));
    }

    /**
     * Null data means no like record, so the icon shows unliked and the next tap sends a like.
     * Otherwise the reply is applied only when its top matches the current detailId, so a late
     * reply for a page already left changes nothing. A left value other than 0 or 1 leaves the
     * icon as it is.
     */
    @Override
    public void getLikeStatusSuccess(BaseBean<EdgeInsets> edgeInsets) {
        if (!isFirstLogined) {
            isFirstLogined = true;
        }
        //以下是点赞模块功能
        likeStatusBean = edgeInsets.getData();
        if (likeStatusBean == null) {
            ivLike.setImageResource(R.drawable.like_white_image);
            likeBean.setLeft(0);
            return;
        }
        if (likeStatusBean != null && detailId == likeStatusBean.getTop()) {
            //返回数据后 根据详情ID设置图片
            if (likeStatusBean.getLeft() == 1) {
                //已点赞
                ivLike.setImageResource(R.drawable.im_image);
                if (likeBean != null) likeBean.setLeft(1);
            }
            if (likeStatusBean.getLeft() == 0) {
                //已取消点赞
                ivLike.setImageResource(R.drawable.like_white_image);
                if (likeBean != null) likeBean.setLeft(0);
            }
        }
    }

    /**
     * On the first load, the new rows join mList and the whole list goes into the still-empty
     * mVideoList, then the pager jumps to the start index. Later loads reset the load-more flags
     * and append only the new rows.
     */
    @Override
    public void queryWallPaperSuccess(BaseBean<WallPaperData> wallPaperBean) {
        if (isFirstLoad) {
            isFirstLoad = false;
            List<WallPaperData.WallPagerRowsItemData> data = wallPaperBean.getData().rows;
            mList.addAll(data);
            addData(mList);
            mViewPager.setCurrentItem(index);
        } else {
            isLastPage = false;
            isDragPage = false;
            canJumpPage = true;    //是否可以跳转下一页
            addData(wallPaperBean.getData().getRows());
        }

    }

    /**
     * Undoes the page increment and reopens the load-more gate, so the next drag past the end
     * retries the same page.
     */
    @Override
    public void queryWallPaperFailed(String errorMsg) {
        page--;
        canJumpPage = true;
    }

    /**
     * Adjusts the shown count by one from its current text; likeBean.left was already flipped in
     * onClick before the request.
     */
    @Override
    public void LikeSuccess(BaseBean<EdgeInsets> edgeInsets) {
        if (edgeInsets.getData().getLeft() == 1) {
            ivLike.setImageResource(R.drawable.im_image);
            int tvLikeNum = Integer.parseInt(tvLike.getText().toString()) + 1;
            tvLike.setText(String.valueOf(tvLikeNum));
        }
        if (edgeInsets.getData().getLeft() == 0) {
            ivLike.setImageResource(R.drawable.like_white_image);
            int tvLikeNum = Integer.parseInt(tvLike.getText().toString()) - 1;
            tvLike.setText(String.valueOf(tvLikeNum));
        }
    }

    @Override
    public void LikeFailed(String errorMsg) {

    }

    /**
     * Appends to the adapter's list and refreshes every page; callers pass only new rows, except
     * on the first load, when mVideoList is still empty.
     */
    public void addData(List<WallPaperData.WallPagerRowsItemData> list) {
        mVideoList.addAll(list);
        mTiktok2Adapter.notifyDataSetChanged();
    }

    /**
     * Dispatches the button taps. Like flips likeBean.left before sending, with sex and age
     * attached. Set-wallpaper and download each check the network, record the action, and then
     * either show the dialog (adshowStatus 1) or start the permission-gated download.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_remarked:
                mPresenter.remarkWallPaper(mContext, detailId, "");
                break;

            case R.id.iv_like:
                // A left value other than 0 or 1 sends no request.
                if (likeBean.getLeft() == 1) {  //点赞
                    //取消点赞
                    likeBean.setLeft(0);
                    likeBean.setBottom(sex);
                    likeBean.setGravity(age);
                    mPresenter.likeWallPaper(mContext, likeBean);
                } else if (likeBean.getLeft() == 0) {
                    //点赞
                    likeBean.setLeft(1);
                    likeBean.setBottom(sex);
                    likeBean.setGravity(age);
                    mPresenter.likeWallPaper(mContext, likeBean);
                }
                break;
            case R.id.iv_set_bg:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    app.ui2.ToastUtil.showToast(mContext, getResources().getString(R.string.adddevice_check_net));
                    return;
                }
                mPresenter.recordWallPaper(mContext, detailId, userID);
                if (adshowStatus == 1) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (unLockAlertDialog == null) {
                        unLockAlertDialog = AlertDialogHelper.getInstance(mContext);
                    }
                    unLockAlertDialog.setTitle(getResources().getString(R.string.prompt))
                            .setMessage(getResources().getString(R.string.watch_ad))
                            .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showLoading();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    unLockAlertDialog = null;
                                }
                            })
                            .show();
                } else {
                    downOrSetBgPermission(AppConstants.actionSetWallpaper);
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                break;

            case R.id.iv_share:
                Intent intent = new Intent();
                // Opens a chooser to share text built from the share title and share URL string
                // resources.
                intent.setAction(StringDecoder.decode(""));
                intent.setType(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), getString(R.string.shareurltitle) + " " + getString(R.string.shareurl));
                startActivity(Intent.createChooser(intent, StringDecoder.decode("")));
                break;

            case R.id.iv_download:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    app.ui2.ToastUtil.showToast(mContext, getResources().getString(R.string.adddevice_check_net));
                    return;
                }
                mPresenter.recordWallPaper(mContext, detailId, userID);
                if (adshowStatus == 1) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (unLockAlertDialog == null) {
                        unLockAlertDialog = AlertDialogHelper.getInstance(mContext);
                    }
                    unLockAlertDialog.setTitle(getResources().getString(R.string.prompt))
                            .setMessage(getResources().getString(R.string.watch_ad))
                            .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showLoading();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    unLockAlertDialog = null;
                                }
                            })
                            .show();
                } else {
                    downOrSetBgPermission(AppConstants.actionDownload);
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                break;
        }
    }


    public void deleteWallSuccess(String successMsg) {
        ToastUtil.show(successMsg);

    }

    public void deleteWallFailed(String errorMsg) {
        ToastUtil.show(errorMsg);

    }

    @Override
    public void remarkSuccess(String successMsg) {
        ToastUtil.show(successMsg);
    }

    @Override
    public void remarkFailed(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /**
     * Re-reads the user id on each resume; if a user has logged in since the activity started,
     * fetches the like status for the current item. getLikeStatusSuccess then sets isFirstLogined,
     * so this fetch happens once.
     */
    @Override
    public void onResume() {
        super.onResume();
        userID = SPUtil.getInstance(mContext).getName();
        if (!isFirstLogined && !userID.isEmpty()) {
            mPresenter.getLikeStatus(mContext, userID, detailId);
        }

    }

    /**
     * Download progress from the presenter drives the circular progress bar.
     */
    @Override
    public void onLoadProgress(int progress) {
        mCircleProgress.setProgress(progress);
    }

    /**
     * Shows a congratulation dialog whose confirm button starts the permission-gated download for
     * the given action; the dialog instance is reused while the reference is set.
     */
    private void toAddCustomizeActivity(String action) {
        if (iosAlertDialog == null) {
            iosAlertDialog = AlertDialogBuilder.getInstance(mContext);
        }
        iosAlertDialog.setTitle(getResources().getString(R.string.congratulations))
                .setMessage(getResources().getString(R.string.congratulations_msg))
                .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downOrSetBgPermission(action);
                    }
                })
                .show();
    }

    /**
     * Sends the item id with sex, age and the current userID to applyWallPaper; initView calls it
     * once for the starting item.
     */
    private void upLoadWatchNum(int itemId, int sex, int age) {
        mPresenter.applyWallPaper(mContext, itemId, sex, age, userID);
    }
}
