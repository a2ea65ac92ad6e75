/*
 * Forwards wallpaper list queries, likes, like-status lookups, comments, downloads and record
 * submissions to one WallPaperService, and relays each asynchronous answer to the attached
 * HdMediaListener view. Every callback first checks getView() for null, so an answer that arrives
 * after the view is gone is dropped. queryWallPaperHd, queryWallPaperHdByCategory and
 * queryWallPaperHdPage show failures through showPromptDialog. queryWallPaperHdList instead passes
 * them to the view's queryWallPaperHdFailed. The service object is the only state kept between
 * calls.
 */
package app.presenter.wallpaper;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;

import java.io.File;

import base.BasePresenter;
import app.bean.EdgeInsets;
import wallpaper.listener.CommentListener;
import wallpaper.listener.DownloadListener;
import wallpaper.listener.LikeResultListener;
import wallpaper.listener.LikeStatusListener;
import wallpaper.listener.WallPaperHdListener;
import wallpaper.listener.WallPaperImageListener;
import app.remote.WallPaperService;
import media.listener.HdMediaListener;

/**
 * 高清壁纸控制器
 */
public class WallPaperHdPresenter extends BasePresenter<HdMediaListener> {
    /**
     * Created once in the constructor and reused by every request. Because it is public, outside
     * code can replace it, and a null here makes each method below throw a NullPointerException.
     */
    public WallPaperService hdWallPaperModel;

    public WallPaperHdPresenter() {
        hdWallPaperModel = new WallPaperService();
    }

    /**
     * 获取高清壁纸
     */
    public void queryWallPaperHd(Context context, int page, int pageSize, int count, int orientation, int category, int order) {
        // Arguments pass through unchanged, with category before order. queryWallPaperHdByCategory
        // takes these two ints the other way round, so swapping them at a call site still compiles
        // and silently changes the request.
        hdWallPaperModel.queryWallPaperHdList(context, page, pageSize, count, orientation, category, order, new WallPaperHdListener() {

            @Override
            public void queryWallPaperHdSuccess(BaseBean<WallPaperImageData> response) {
                // The view may be detached by the time the response arrives, so delivery is
                // skipped when getView() is null. The cast narrows the base presenter's view to
                // the HD listener type.
                if (getView() != null) {
                    ((HdMediaListener)getView()).queryWallPaperHdSuccess(response);
                }
            }

            @Override
            public void queryWallPaperHdFailed(String errorMessage) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).showPromptDialog(errorMessage);
                }
            }
        });
    }

    /**
     * 查询高清壁纸，失败时交由界面处理
     */
    public void queryWallPaperHdList(Context context, int token, int page, int pageSize, int count, int orientation) {
        // Unlike the other list queries, a failure here reaches the view's own
        // queryWallPaperHdFailed, so the screen decides how to show it. The token is an int here
        // but a String in queryWallPaperHdPage.
        hdWallPaperModel.queryWallPaperHdRange(context, token, page, pageSize, count, orientation, new WallPaperHdListener() {

            @Override
            public void queryWallPaperHdSuccess(BaseBean<WallPaperImageData> response) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).queryWallPaperHdSuccess(response);
                }
            }

            @Override
            public void queryWallPaperHdFailed(String errorMessage) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).queryWallPaperHdFailed(errorMessage);
                }
            }
        });
    }

    /**
     * 查询高清壁纸
     */
    public void queryWallPaperHdByCategory(Context context, int page, int pageSize, int count, int orientation, int order, int category) {
        // order and category reach queryWallPaperHdSearch in the order received, which is the
        // reverse of queryWallPaperHd's parameter list.
        hdWallPaperModel.queryWallPaperHdSearch(context, page, pageSize, count, orientation, order, category, new WallPaperHdListener() {

            @Override
            public void queryWallPaperHdSuccess(BaseBean<WallPaperImageData> response) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).queryWallPaperHdSuccess(response);
                }
            }

            @Override
            public void queryWallPaperHdFailed(String errorMessage) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).showPromptDialog(errorMessage);
                }
            }
        });
    }

    /**
     * No listener is passed, so the view is never told whether the record was stored.
     */
    public void saveWallPaperHd(Context context, int id, int type, int deviceType, String name) {
        hdWallPaperModel.submitWallPaperRecord(context, id, type, deviceType, name);
    }

    /**
     * Only mediaId and name are forwarded, to submitLikeAction, with no listener, so the outcome
     * never reaches the view.
     */
    public void deleteWallPaper(Context context, int mediaId, String name) {
        hdWallPaperModel.submitLikeAction(context, mediaId, name);
    }

    /**
     * 评论
     */
    public void remarkWallPaper(Context context, int phoneID, String content) {
        // The comment content goes out through submitDownloadRecord with phoneID as the id. On
        // success the view receives only the response's message string, not the whole response.
        hdWallPaperModel.submitDownloadRecord(context, phoneID, content, new CommentListener() {
            @Override
            public void onCommentSuccess(BaseBean response) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).remarkSuccess(response.getMessage());
                }
            }

            @Override
            public void onCommentFailed(String message) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).remarkFailed(message);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void likeWallPaper(Context context, EdgeInsets like) {
        // The EdgeInsets object is sent as the like payload, and the typed response goes to the
        // view unchanged.
        hdWallPaperModel.submitLike(context, like, new LikeResultListener() {
            @Override
            public void onLikeSuccess(BaseBean<EdgeInsets> response) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).LikeSuccess(response);
                }
            }

            @Override
            public void onLikeFailed(String message) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).LikeFailed(message);
                }
            }
        });
    }

    /**
     * 通过id获取点赞状态
     */
    public void getLikeStatus(Context context, String deviceId, int id) {
        // Only a success callback is implemented, so this method never reports a failure to the
        // view.
        hdWallPaperModel.queryLikeStatus(context, deviceId, id, new LikeStatusListener() {
            @Override
            public void getLikeStatusSuccess(BaseBean<EdgeInsets> response) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).getLikeStatusSuccess(response);
                }
            }
        });
    }


    /**
     * 下载
     */
    public void downloadWallPaper(Context context, String url, String name) {
        // All three callbacks are forwarded one to one. The file and name given to the view come
        // from the listener's downLoadSuccess, whose name parameter shadows this method's name
        // argument.
        hdWallPaperModel.downloadImage(context, url, name, new DownloadListener() {
            @Override
            public void downLoadSuccess(File file, String name) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).downLoadSuccess(file, name);
                }
            }

            @Override
            public void downLoadFailed(String errorMessage) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).downLoadFailed(errorMessage);
                }
            }

            @Override
            public void onLoadProgress(int loadProgress) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).onLoadProgress(loadProgress);
                }
            }
        });
    }

    /**
     * 获取高清壁纸
     */
    public void queryWallPaperHdPage(Context context, String token, int page, int pageSize) {
        // The results go to the same queryWallPaperHdSuccess as the other list queries, so the
        // view receives no sign of which query produced a response.
        hdWallPaperModel.queryWallPaperList(context, token, page, pageSize, new WallPaperImageListener() {
            @Override
            public void onImageSuccess(BaseBean<WallPaperImageData> response) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).queryWallPaperHdSuccess(response);
                }
            }

            @Override
            public void onImageFailed(String errorMessage) {
                if (getView() != null) {
                    ((HdMediaListener)getView()).showPromptDialog(errorMessage);
                }
            }
        });
    }
}
