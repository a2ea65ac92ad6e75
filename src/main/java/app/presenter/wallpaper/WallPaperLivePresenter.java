/*
 * Does the same job as the HD presenter, but for live wallpapers. Each public method forwards its
 * arguments to one WallpaperService2 and relays the asynchronous answer to the attached
 * FullMediaListener view, skipping delivery whenever getView() returns null. queryWallPaperLive,
 * queryWallPaperLiveByTag and queryWallPaperLiveByCategory show failures through showPromptDialog,
 * while queryWallPaperLiveList passes them to the view's queryWallPaperLiveFailed. The two save
 * methods send no result back at all, and the like-status query forwards only success.
 */
package app.presenter.wallpaper;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;

import java.io.File;

import base.BasePresenter;
import app.bean.EdgeInsets;
import wallpaper.listener.ParallaxCallback;
import wallpaper.listener.ParallaxListener;
import wallpaper.listener.ProgressDownloadListener;
import wallpaper.listener.RemarkCallback;
import wallpaper.listener.StatusListener;
import app.remote.WallpaperService2;
import media.listener.FullMediaListener;

/**
 * 动态壁纸控制器
 */
public class WallPaperLivePresenter extends BasePresenter<FullMediaListener> {
    /**
     * Built in the constructor and shared by every request. Because it is public, it can be
     * swapped from outside.
     */
    public WallpaperService2 liveWallPaperModel;

    public WallPaperLivePresenter() {
        liveWallPaperModel = new WallpaperService2();
    }

    /**
     * 获取动态壁纸
     */
    public void queryWallPaperLive(Context context, String token, int page, int pageSize) {
        // A String token and a page window select the list. Success and failure are routed the
        // same way as in the tag and category queries below.
        liveWallPaperModel.queryParallaxList(context, token, page, pageSize, new ParallaxCallback() {
            @Override
            public void onParallaxSuccess(BaseBean<WallPaperParallaxData> response) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).queryWallPaperLiveSuccess(response);
                }
            }

            @Override
            public void onParallaxFailed(String errorMessage) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).showPromptDialog(errorMessage);
                }
            }
        });
    }

    /**
     * No listener is passed, so the view never learns whether the report succeeded.
     */
    public void saveWallPaperLive(Context context, int id, String name) {
        liveWallPaperModel.reportAction(context, id, name);
    }

    /**
     * 点赞
     */
    public void likeWallPaperLive(Context context, EdgeInsets like) {
        // The service answers through a RemarkCallback, but its results are forwarded to the
        // view's like callbacks. LikeSuccess receives the typed EdgeInsets response unchanged.
        liveWallPaperModel.submitLike(context, like, new RemarkCallback() {
            @Override
            public void onRemarkSuccess(BaseBean<EdgeInsets> response) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).LikeSuccess(response);
                }
            }

            @Override
            public void onRemarkFailed(String message) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).LikeFailed(message);
                }
            }
        });
    }

    /**
     * 通过id获取点赞状态
     */
    public void getLiveLikeStatus(Context context, String deviceId, int id) {
        // Only success is handled, so a failed status lookup leaves the view without any call.
        liveWallPaperModel.queryLikeStatus(context, deviceId, id, new StatusListener() {
            @Override
            public void getLikeStatusSuccess(BaseBean<EdgeInsets> response) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).getLikeStatusSuccess(response);
                }
            }
        });
    }


    /**
     * 下载
     */
    public void downloadWallPaperLive(Context context, String url, String name, String source) {
        // source is not sent to the service. The anonymous listener captures it and hands it back
        // with the finished file. The name given to the view is the one the listener reports,
        // which shadows the name argument.
        liveWallPaperModel.downloadFile(context, url, name, new ProgressDownloadListener() {
            @Override
            public void downLoadSuccess(File file, String name) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).downLoadSuccess(file, name, source);
                }
            }

            @Override
            public void downLoadFailed(String errorMessage) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).downLoadFailed(errorMessage);
                }
            }

            @Override
            public void onLoadProgress(int loadProgress) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).onLoadProgress(loadProgress);
                }
            }
        });
    }

    /**
     * 查询动态壁纸，失败时交由界面处理
     */
    public void queryWallPaperLiveList(Context context, int token, int page, int pageSize, int id, int orientation) {
        // Only this query sends errors to queryWallPaperLiveFailed instead of a prompt dialog. The
        // token is an int here, unlike queryWallPaperLive's String token.
        liveWallPaperModel.queryLiveWallpaperPage(context, token, page, pageSize, id, orientation, new ParallaxListener() {
            @Override
            public void queryWallPaperLiveSuccess(BaseBean<WallPaperParallaxData> response) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).queryWallPaperLiveSuccess(response);
                }
            }

            @Override
            public void queryWallPaperLiveFailed(String errorMessage) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).queryWallPaperLiveFailed(errorMessage);
                }
            }
        });
    }

    /**
     * 查询动态壁纸
     */
    public void queryWallPaperLiveByTag(Context context, int page, int pageSize, int tag, int orientation, int order, int id) {
        // Parameters reach queryLiveWallpaperSorted in the order received, tag first and id last.
        // The tag and category variants share the view's queryWallPaperLiveSuccess, so the view
        // receives no sign of which query answered.
        liveWallPaperModel.queryLiveWallpaperSorted(context, page, pageSize, tag, orientation, order, id, new ParallaxListener() {
            @Override
            public void queryWallPaperLiveSuccess(BaseBean<WallPaperParallaxData> response) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).queryWallPaperLiveSuccess(response);
                }
            }

            @Override
            public void queryWallPaperLiveFailed(String errorMessage) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).showPromptDialog(errorMessage);
                }
            }
        });
    }

    /**
     * 查询动态壁纸
     */
    public void queryWallPaperLiveByCategory(Context context, int page, int pageSize, int tag, int orientation, int order, int id) {
        // Matches queryWallPaperLiveByTag in signature and callback handling; only the service
        // method, queryLiveWallpapers, differs.
        liveWallPaperModel.queryLiveWallpapers(context, page, pageSize, tag, orientation, order, id, new ParallaxListener() {
            @Override
            public void queryWallPaperLiveSuccess(BaseBean<WallPaperParallaxData> response) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).queryWallPaperLiveSuccess(response);
                }
            }

            @Override
            public void queryWallPaperLiveFailed(String errorMessage) {
                if (getView() != null) {
                    ((FullMediaListener)getView()).showPromptDialog(errorMessage);
                }
            }
        });
    }

    /**
     * Unlike saveWallPaperLive, this also sends type and deviceType, through submitRecord rather
     * than reportAction. No listener is attached, so the result never reaches the view.
     */
    public void saveWallPaperLiveFile(Context context, int id, int type, int deviceType, String name) {
        liveWallPaperModel.submitRecord(context, id, type, deviceType, name);
    }
}
