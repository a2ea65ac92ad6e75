/*
 * Wraps the wallpaper network calls. Each method builds its request input, passes it to a
 * WallPaperApi method along with an anonymous ResultCallback, and relays the outcome to the
 * listener it was given. submitRecord and reportAction write into a shared parameter object,
 * serialize it with the shared Gson, and discard the response. The query methods turn success,
 * transport failure and server code error into listener calls. downloadFile streams a file through
 * OkHttpUtils into app-specific external storage and reports progress as a whole percent.
 */
package app.remote;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import app.bean.EdgeInsets;
import app.config.AppConstants;
import app.crypto.StringDecoder;
import app.model.SimpleCallback;
import network.rx.ResultCallback;
import app.wallpaper.api.WallPaperApi;
import util.UuidUtil;

import wallpaper.listener.ParallaxCallback;
import wallpaper.listener.ParallaxListener;
import wallpaper.listener.ProgressDownloadListener;
import wallpaper.listener.RemarkCallback;
import wallpaper.listener.StatusListener;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WallpaperService2 {
    /**
     * One Gson instance serves every method here that turns an object into a JSON request body.
     */
    public Gson gson = new Gson();
    /**
     * Reused by every submitRecord call. Each call overwrites all four values before serializing,
     * so values from an earlier call never reach the body.
     */
    public SimpleCallback uploadParams = new SimpleCallback();
    /**
     * Reused by reportAction, which sets both of its values on each call before serializing.
     */
    public app.model.ResultCallback reportParams = new app.model.ResultCallback();

    /**
     * Fills uploadParams from the arguments, posts it as JSON through sendWallPaperRequest, and
     * returns. All three callback branches are empty, so the caller gets no signal of success or
     * failure. Example: type 3 is stored as the string "3", while itemIndex and duration go in as
     * ints.
     */
    public void submitRecord(Context context, int type, int itemIndex, int duration, String label) {
        uploadParams.onMessageChanged(label);
        uploadParams.onTextChanged(String.valueOf(type));
        uploadParams.onProgressChanged(itemIndex);
        uploadParams.onIndexChanged(duration);
        // Serialization comes after all four setters, so the body carries this call's values
        // rather than the previous call's.
        String jsonStr = gson.toJson(uploadParams);
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), jsonStr);
        WallPaperApi.sendWallPaperRequest(context, body, new ResultCallback<BaseBean>() {
            @Override
            public void onFailed(String message) {
            }

            @Override
            public Tokens onSuccess(BaseBean baseBean) {
                return null;
            }

            @Override
            public void onCodeError(BaseBean baseBean) {
            }
        });
    }

    /**
     * Builds a target path in the app's external files directory when type equals one of the two
     * AppConstants values, then fetches url with a GET request. On success the listener receives
     * the saved File together with the unchanged type string.
     */
    public void downloadFile(Context context, String url, String type, ProgressDownloadListener progressDownloadListener) {
        String filePath = "";
        String video = AppConstants.encodedString2;
        String livePic = AppConstants.encodedString3;
        if (type.equals(video)) {
            // Each download gets a fresh random UUID in its name, so fetching the same url twice
            // yields two separate paths.
            filePath = context.getExternalFilesDir(null) + StringDecoder.decode("") + UuidUtil.randomUuid() + StringDecoder.decode("");
        }
        if (type.equals(livePic)) {
            filePath = context.getExternalFilesDir(null) + StringDecoder.decode("") + UuidUtil.randomUuid() + StringDecoder.decode("");
        }
        String[] urlArray = url.split(StringDecoder.decode(""));
        urlArray[urlArray.length - 1].split(StringDecoder.decode(""));
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(filePath, StringDecoder.decode("")) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only the exception's message is forwarded, and it can be null for
                        // exceptions created without one.
                        progressDownloadListener.downLoadFailed(e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The base class handles the progress update first, before the listener is
                        // told.
                        super.inProgress(progress, total, id);
                        // The progress fraction becomes a truncated percent, so 0.425 is reported
                        // as 42 and 1.0 as 100.
                        progressDownloadListener.onLoadProgress((int) (progress * 100));
                        Log.e(StringDecoder.decode(""), progress + "");
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        progressDownloadListener.downLoadSuccess(file, type);
                    }
                });
    }

    /**
     * Fetches detail for contentId and type and hands the whole response bean to
     * getLikeStatusSuccess. Failures and code errors are dropped, so the listener is called only
     * on success.
     */
    public void queryLikeStatus(Context context, String contentId, int type, StatusListener statusListener) {
        WallPaperApi.requestWallPaperDetail(context, contentId, type, new ResultCallback<BaseBean<EdgeInsets>>() {
            @Override
            public void onFailed(String message) {
            }

            @Override
            public Tokens onSuccess(BaseBean<EdgeInsets> baseBean) {
                statusListener.getLikeStatusSuccess(baseBean);
                return null;
            }

            @Override
            public void onCodeError(BaseBean baseBean) {
            }
        });
    }

    /**
     * Serializes the given EdgeInsets to JSON and posts it through fetchWallPaperInfo. Success
     * passes the response bean to onRemarkSuccess. A transport failure passes its message to
     * onRemarkFailed.
     */
    public void submitLike(Context context, EdgeInsets edgeInsets, RemarkCallback remarkCallback) {
        String jsonStr = gson.toJson(edgeInsets);
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), jsonStr);
        WallPaperApi.fetchWallPaperInfo(context, body, new ResultCallback<BaseBean<EdgeInsets>>() {
            @Override
            public void onFailed(String message) {
                remarkCallback.onRemarkFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<EdgeInsets> baseBean) {
                remarkCallback.onRemarkSuccess(baseBean);
                return null;
            }

            // A server code error also reaches onRemarkFailed, carrying the bean's own message, so
            // callers cannot tell it from a transport failure.
            @Override
            public void onCodeError(BaseBean baseBean) {
                remarkCallback.onRemarkFailed(baseBean.getMessage());
            }
        });
    }

    /**
     * Passes contentId, itemIndex and batchSize unchanged to requestWallPaperParallaxs. The result
     * is mapped onto the ParallaxCallback the same way submitLike maps onto RemarkCallback.
     */
    public void queryParallaxList(Context context, String contentId, int itemIndex, int batchSize, ParallaxCallback parallaxCallback) {
        WallPaperApi.requestWallPaperParallaxs(context, contentId, itemIndex, batchSize, new ResultCallback<BaseBean<WallPaperParallaxData>>() {
            @Override
            public void onFailed(String message) {
                parallaxCallback.onParallaxFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperParallaxData> baseBean) {
                parallaxCallback.onParallaxSuccess(baseBean);
                return null;
            }

            @Override
            public void onCodeError(BaseBean baseBean) {
                parallaxCallback.onParallaxFailed(baseBean.getMessage());
            }
        });
    }

    /**
     * Calls loadParallaxGallery with galleryId ahead of setId, the reverse of this method's own
     * parameter order. All three outcomes go to the ParallaxListener's success or failed method.
     */
    public void queryLiveWallpapers(Context context, int itemIndex, int channelId, int batchSize, int sort, int setId, int galleryId, ParallaxListener queryWallPaperLiveListener) {
        WallPaperApi.loadParallaxGallery(context, itemIndex, channelId, batchSize, sort, galleryId, setId, new ResultCallback<BaseBean<WallPaperParallaxData>>() {
            @Override
            public void onFailed(String message) {
                queryWallPaperLiveListener.queryWallPaperLiveFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperParallaxData> baseBean) {
                queryWallPaperLiveListener.queryWallPaperLiveSuccess(baseBean);
                return null;
            }

            @Override
            public void onCodeError(BaseBean baseBean) {
                queryWallPaperLiveListener.queryWallPaperLiveFailed(baseBean.getMessage());
            }
        });
    }

    /**
     * Same outcome mapping as queryLiveWallpapers, but uses loadParallaxFeed and has no galleryId.
     */
    public void queryLiveWallpaperPage(Context context, int itemIndex, int channelId, int batchSize, int sort, int setId, ParallaxListener queryWallPaperLiveListener) {
        WallPaperApi.loadParallaxFeed(context, itemIndex, channelId, batchSize, sort, setId, new ResultCallback<BaseBean<WallPaperParallaxData>>() {
            @Override
            public void onFailed(String message) {
                queryWallPaperLiveListener.queryWallPaperLiveFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperParallaxData> baseBean) {
                queryWallPaperLiveListener.queryWallPaperLiveSuccess(baseBean);
                return null;
            }

            @Override
            public void onCodeError(BaseBean baseBean) {
                queryWallPaperLiveListener.queryWallPaperLiveFailed(baseBean.getMessage());
            }
        });
    }

    /**
     * Uses loadParallaxSet and passes setId ahead of galleryId, again the reverse of this method's
     * parameter order.
     */
    public void queryLiveWallpaperSorted(Context context, int itemIndex, int channelId, int batchSize, int sort, int galleryId, int setId, ParallaxListener queryWallPaperLiveListener) {
        WallPaperApi.loadParallaxSet(context, itemIndex, channelId, batchSize, sort, setId, galleryId, new ResultCallback<BaseBean<WallPaperParallaxData>>() {
            @Override
            public void onFailed(String message) {
                queryWallPaperLiveListener.queryWallPaperLiveFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperParallaxData> baseBean) {
                queryWallPaperLiveListener.queryWallPaperLiveSuccess(baseBean);
                return null;
            }

            @Override
            public void onCodeError(BaseBean baseBean) {
                queryWallPaperLiveListener.queryWallPaperLiveFailed(baseBean.getMessage());
            }
        });
    }

    /**
     * Works like submitRecord: content and status (status 2 stored as "2") go into the shared
     * reportParams, which is posted as JSON through uploadWallPaperBody. The response is ignored.
     */
    public void reportAction(Context context, int status, String content) {
        reportParams.onError(content);
        reportParams.onResult(String.valueOf(status));
        String jsonStr = gson.toJson(reportParams);
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), jsonStr);
        WallPaperApi.uploadWallPaperBody(context, body, new ResultCallback<BaseBean>() {
            @Override
            public void onFailed(String message) {
            }

            @Override
            public Tokens onSuccess(BaseBean baseBean) {
                return null;
            }

            @Override
            public void onCodeError(BaseBean baseBean) {
            }
        });
    }
}
