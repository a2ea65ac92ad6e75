/*
 * Wraps a WallPaperBaseService for wallpaper listing, searching, downloading, likes and usage
 * records, and forwards service results to the WallPaperCallback view. Most methods build a fresh
 * anonymous listener per call. Each listener method checks getView() for null before touching the
 * view, so results that arrive with no view set are discarded. Query failures mostly surface as
 * showPromptDialog, while queryWallPaperPage, downloads, likes and remarks have their own failure
 * methods. recordWallPaper and applyWallPaper send requests with no listener at all.
 */
package app.wallpaper;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;

import java.io.File;

import base.BasePresenter;

import app.bean.EdgeInsets;

import app.remote.WallPaperBaseService;

import app.wallpaper.callback.WallPaperCallback;

import wallpaper.listener.ActionCallback;
import wallpaper.listener.ActionListener;
import wallpaper.listener.FileDownloadListener;
import wallpaper.listener.LikeStatusCallback;
import wallpaper.listener.RemarkListener;
import wallpaper.listener.WallPaperListener;

import wallpaper2.WallPaperDataCallback;

public class WallPaperPresenter extends BasePresenter<WallPaperCallback> {

    /**
     * Created once in the constructor and reused by every call. Because it is public and
     * non-final, it can be replaced, and all later requests then go to the replacement.
     */
    public WallPaperBaseService wallPaperApi;

    public WallPaperPresenter() {
        this.wallPaperApi = new WallPaperBaseService();
    }


    // The last two arguments are not passed on to the service.
    public void queryWallPaper(Context context, int apiCode, int typeCode, int pageNum, int totalCount, int listType) {
        // Failures here call showPromptDialog rather than queryWallPaperFailed, unlike
        // queryWallPaperPage.
        wallPaperApi.queryWallPaperSimple(context, apiCode, typeCode, pageNum, new WallPaperDataCallback() {

            @Override
            public void onSuccess(BaseBean<WallPaperData> data) {
                if (getView() != null) {
                    getView().queryWallPaperSuccess(data);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showPromptDialog(message);
                }
            }
        });
    }

    public void downloadWallPaper(Context context, String url, String cachePath) {
        // One listener carries progress, success and failure. Progress values are forwarded
        // unchanged, and success passes the file together with a cachePath value.
        wallPaperApi.downloadFile(context, url, cachePath, new FileDownloadListener() {
            @Override
            public void downLoadFailed(String message) {
                if (getView() != null) {
                    getView().downLoadFailed(message);
                }
            }

            @Override
            public void downLoadSuccess(File file, String cachePath) {
                if (getView() != null) {
                    getView().downLoadSuccess(file, cachePath);
                }
            }

            @Override
            public void onLoadProgress(int progress) {
                if (getView() != null) {
                    getView().onLoadProgress(progress);
                }
            }
        });
    }

    public void getLikeStatus(Context context, String testCode, int apiCode) {
        // Only the success case is overridden, so the view hears nothing from this presenter when
        // the lookup does not succeed.
        wallPaperApi.queryLikeStatus(context, testCode, apiCode, new LikeStatusCallback() {


            @Override
            public void getLikeStatusSuccess(BaseBean<EdgeInsets> data) {
                if (getView() != null) {
                    getView().getLikeStatusSuccess(data);
                }
            }
        });
    }

    public void fetchWallPaperAction(Context context, String code, int apiCode, int contentType) {
        // The ActionCallback overrides nothing, so no outcome of this request reaches the view.
        wallPaperApi.queryWallPaper(context, code, apiCode, contentType, new ActionCallback() {
        });
    }

    public void likeWallPaper(Context context, EdgeInsets edgeInsets) {
        // The EdgeInsets object is the payload sent to submitLike. The view gets the reply bean on
        // success or a message string on failure.
        wallPaperApi.submitLike(context, edgeInsets, new RemarkListener() {
            @Override
            public void onRemarkSuccess(BaseBean<EdgeInsets> response) {
                if (getView() != null) {
                    getView().LikeSuccess(response);
                }
            }

            @Override
            public void onRemarkFailed(String message) {
                if (getView() != null) {
                    getView().LikeFailed(message);
                }
            }
        });
    }

    public void queryWallPaperPage(Context context, int apiCode, int typeCode, int pageNum, int totalCount, int listType) {
        // Unlike the other query methods, a failure here calls queryWallPaperFailed, so the view
        // handles a failed page load itself instead of getting a prompt dialog.
        wallPaperApi.queryWallPaperRange(context, apiCode, typeCode, pageNum, totalCount, listType, new WallPaperListener() {
            @Override
            public void queryWallPaperSuccess(BaseBean<WallPaperData> data) {
                if (getView() != null) {
                    getView().queryWallPaperSuccess(data);
                }
            }

            @Override
            public void queryWallPaperFailed(String message) {
                if (getView() != null) {
                    getView().queryWallPaperFailed(message);
                }
            }
        });
    }

    public void queryWallPaperByType(Context context, int apiName, int typeCode, int pageNum, int totalCount, int listType, int controlType) {
        // controlType is passed through to the service. All the query methods share
        // queryWallPaperSuccess, so the view cannot tell from the callback which query produced
        // the data.
        wallPaperApi.queryWallPaperPage(context, apiName, typeCode, pageNum, totalCount, listType, controlType, new WallPaperListener() {
            @Override
            public void queryWallPaperSuccess(BaseBean<WallPaperData> data) {
                if (getView() != null) {
                    getView().queryWallPaperSuccess(data);
                }
            }

            @Override
            public void queryWallPaperFailed(String message) {
                if (getView() != null) {
                    getView().showPromptDialog(message);
                }
            }
        });
    }

    public void remarkWallPaper(Context context, int typeCode, String apiCode) {
        // Only the message of the returned bean reaches the view, so any other data it holds is
        // dropped here.
        wallPaperApi.submitDownloadRecord(context, typeCode, apiCode, new ActionListener() {
            @Override
            public void onActionSuccess(BaseBean<EdgeInsets> baseBean) {
                if (getView() != null) {
                    getView().remarkSuccess(baseBean.getMessage());
                }
            }

            @Override
            public void onActionFailed(String error) {
                if (getView() != null) {
                    getView().remarkFailed(error);
                }
            }
        });
    }

    public void recordWallPaper(Context context, int stateCode, String snCode) {
        // No listener is passed, so the view is never told whether this report succeeded.
        wallPaperApi.reportLike(context, stateCode, snCode);
    }

    public void queryWallPaperList(Context context, int typeCode, int groupCode, int pageNum, int totalCount, int listType, int searchType) {
        // Search results reuse queryWallPaperSuccess and showPromptDialog, the same pairing as
        // queryWallPaperByType.
        wallPaperApi.queryWallPaperSearch(context, typeCode, groupCode, pageNum, totalCount, listType, searchType, new WallPaperListener() {
            @Override
            public void queryWallPaperSuccess(BaseBean<WallPaperData> data) {
                if (getView() != null) {
                    getView().queryWallPaperSuccess(data);
                }
            }

            @Override
            public void queryWallPaperFailed(String message) {
                if (getView() != null) {
                    getView().showPromptDialog(message);
                }
            }
        });
    }

    public void applyWallPaper(Context context, int typeCode, int apiName, int contentType, String uuid) {
        // Like recordWallPaper, this sends the record without a listener, so its outcome never
        // reaches the view.
        wallPaperApi.submitRecord(context, typeCode, apiName, contentType, uuid);
    }
}
