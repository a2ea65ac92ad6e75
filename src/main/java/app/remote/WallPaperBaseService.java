/*
 * Wraps wallpaper network calls for its callers. Each method either passes plain parameters or a
 * Gson-built JSON body to a static WallPaperApi method, then adapts the returned ResultCallback to
 * one of several listener interfaces. In the forwarding methods, a server code error reports the
 * bean's own message, a transport failure reports the given message, and success hands over the
 * whole bean. Every onSuccess here returns null as its Tokens. The post-style methods reuse
 * request objects held in public fields and overwrite them before each serialization. downloadFile
 * skips WallPaperApi: it fetches a URL through OkHttpUtils, saves the result with MediaSaver and
 * removes the temporary download.
 */
package app.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import app.config.AppConstants;
import app.crypto.StringDecoder;
import app.wallpaper.api.WallPaperApi;

import app.bean.EdgeInsets;
import app.media.MediaSaver;
import app.model.DetailIdOnly;
import app.model.SimpleCallback;
import app.model.StringDetail;
import app.model.TextValue;
import network.rx.ResultCallback;

import wallpaper.listener.ActionCallback;
import wallpaper.listener.ActionListener;
import wallpaper.listener.FileDownloadListener;
import wallpaper.listener.LikeStatusCallback;
import wallpaper.listener.RemarkListener;
import wallpaper.listener.WallPaperListener;

import wallpaper2.WallPaperDataCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WallPaperBaseService {

    public Gson gson = new Gson();
    /**
     * Reused by submitRecord. Each call sets it again and serializes it straight away, so a caller
     * should not expect it to keep the values of an earlier call.
     */
    public SimpleCallback wallPaperRequest = new SimpleCallback();
    /**
     * Reused by reportLike in the same way: it is filled and serialized within a single call.
     */
    public app.model.ResultCallback likeRequest = new app.model.ResultCallback();
    /**
     * Reused by submitDownloadRecord, which sets its value before each serialization.
     */
    public TextValue downloadRequest = new TextValue();

    public WallPaperBaseService() {
        new StringDetail();
        new DetailIdOnly();
    }

    /**
     * Fire-and-forget. It passes value and then category as a decimal string (3 becomes "3") into
     * likeRequest, posts its JSON, and ignores all three outcomes, so the caller never learns
     * whether the post arrived.
     */
    public void reportLike(Context context, int category, String value) {
        likeRequest.onError(value);
        likeRequest.onResult(String.valueOf(category));
        String str = gson.toJson(likeRequest);
        // The JSON text is sent unchanged as the body, with a media type parsed from a decoded
        // string.
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), str);
        WallPaperApi.uploadWallPaperBody(context, requestBody, new ResultCallback<BaseBean>() {
            @Override
            public void onCodeError(BaseBean bean) {
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public Tokens onSuccess(BaseBean bean) {
                return null;
            }
        });
    }

    /**
     * Downloads path directly with OkHttpUtils rather than through WallPaperApi. extra selects the
     * save location and is echoed back to the listener on success.
     */
    public void downloadFile(Context context, String path, final String extra, final FileDownloadListener listener) {
        final String urlSegments[] = path.split(StringDecoder.decode("")); //正则分割,获取最后一个元素作为文件名称
        // As in the line above, split treats the decoded string as a regex pattern. Only element 0
        // of this second split is used later, both in the save path and as the name given to
        // MediaSaver.
        final String fileNameSegments[] = urlSegments[urlSegments.length - 1].split(StringDecoder.decode(""));

        // Remains empty unless extra matches one of the two constants checked below.
        String savePath = "";

        // The target is built under the app's external files directory from the base name, placed
        // between two decoded strings.
        if (extra.equals(AppConstants.EXTRA_IMAGE)) {
            savePath = context.getExternalFilesDir(null) + StringDecoder.decode("") + fileNameSegments[0] + StringDecoder.decode("");
        }

        if (extra.equals(AppConstants.EXTRA_VIDEO)){
            savePath=context.getExternalFilesDir(null)+StringDecoder.decode("")+fileNameSegments[0]+StringDecoder.decode("");
        }

        OkHttpUtils
                .get()
                .url(path)
                .build()
                .execute(new FileCallBack(savePath, StringDecoder.decode("")) {
                    @Override
                    public void inProgress(float progress, long total, int id) {

                        // Calling super first keeps the base class's progress handling before the
                        // listener is notified.
                        super.inProgress(progress, total, id);
                        // The fraction is scaled to a whole percent by truncation: 0.456 gives 45
                        // and 0.999 gives 99, so 100 appears only for a full 1.0.
                        listener.onLoadProgress((int) (progress * 100));
                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        // The download is stored through MediaSaver.saveVideo under the base name.
                        // The path it returns, not the downloaded file's path, is what the
                        // listener receives. This local savePath shadows the outer one.
                        String  savePath=  MediaSaver.saveVideo(context, response.getPath(), fileNameSegments[0]);
                        listener.downLoadSuccess(new File(savePath), extra);

                        // The temporary download is deleted only after the listener has been
                        // called, so listeners must use the File they were given and not response.
                        if (response.exists()) {
                            response.delete();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's message is passed on, and Exception.getMessage()
                        // may be null.
                        listener.downLoadFailed(e.getMessage());
                    }
                });
    }

    /**
     * Only a successful reply reaches the listener. Both failure handlers are empty, so no
     * callback fires when the request fails.
     */
    public void queryLikeStatus(Context context, String id, int size, final LikeStatusCallback listener) {
        WallPaperApi.requestWallPaperInfo(context, id, size, new ResultCallback<BaseBean<EdgeInsets>>() {
            @Override
            public void onCodeError(BaseBean bean) {
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public Tokens onSuccess(BaseBean<EdgeInsets> bean) {
                listener.getLikeStatusSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Serializes entity as the JSON body and maps all three outcomes to RemarkListener. A code
     * error reports the message carried in the server's bean.
     */
    public void submitLike(Context context, EdgeInsets entity, final RemarkListener listener) {
        String str = gson.toJson(entity);
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), str);
        WallPaperApi.fetchWallPaperResult(context, requestBody, new ResultCallback<BaseBean<EdgeInsets>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.onRemarkFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.onRemarkFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<EdgeInsets> bean) {
                listener.onRemarkSuccess(bean);
                return null;
            }
        });
    }

    public void queryWallPaper(Context context, String id, int ratio, int size, final ActionCallback listener) {
        WallPaperApi.queryWallPaperPage(context, id, ratio, size, new ResultCallback<BaseBean<WallPaperData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperData> bean) {
                return null;
            }
        });
    }


    /**
     * Passes the seven query values on unchanged and in the same order. Success calls
     * queryWallPaperSuccess with the bean, and either kind of failure calls queryWallPaperFailed.
     */
    public void queryWallPaperPage(Context context, int index, int limit, int size, int ratio, int quality_level, int colors, final WallPaperListener listener) {
        WallPaperApi.queryWallPaperSix(context, index, limit, size, ratio, quality_level, colors, new ResultCallback<BaseBean<WallPaperData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.queryWallPaperFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.queryWallPaperFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperData> bean) {
                listener.queryWallPaperSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Uses the same listener mapping as queryWallPaperPage, but sends page, size, ratio, index and
     * colors through queryWallPaperList.
     */
    public void queryWallPaperRange(Context context, int page, int size, int ratio, int index, int colors, final WallPaperListener listener) {
        WallPaperApi.queryWallPaperList(context, page, size, ratio, index, colors, new ResultCallback<BaseBean<WallPaperData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.queryWallPaperFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.queryWallPaperFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperData> bean) {
                listener.queryWallPaperSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Reports through a WallPaperDataCallback instead of a WallPaperListener: onError for either
     * failure kind, onSuccess with the whole bean.
     */
    public void queryWallPaperSimple(Context context, int ratio, int index, int colors, final WallPaperDataCallback callback) {
        WallPaperApi.loadWallPaperCatalog(context, ratio, index, colors, new ResultCallback<BaseBean<WallPaperData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                callback.onError(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                callback.onError(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperData> bean) {
                callback.onSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Uses the same listener mapping as the other list queries, with all six values forwarded in
     * order to loadWallPaperFeed.
     */
    public void queryWallPaperSearch(Context context, int category, int pois_size, int itemLimit, int theme_id, int stay_time, int itemsLimit, final WallPaperListener listener) {
        WallPaperApi.loadWallPaperFeed(context, category, pois_size, itemLimit, theme_id, stay_time, itemsLimit, new ResultCallback<BaseBean<WallPaperData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.queryWallPaperFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.queryWallPaperFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperData> bean) {
                listener.queryWallPaperSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Fire-and-forget. It fills the shared wallPaperRequest with value, category as text, index
     * and page, posts its JSON, and ignores the reply in all three callbacks.
     */
    public void submitRecord(Context context, int category, int index, int page, String value) {
        wallPaperRequest.onMessageChanged(value);
        wallPaperRequest.onTextChanged(String.valueOf(category));
        wallPaperRequest.onProgressChanged(index);
        wallPaperRequest.onIndexChanged(page);
        // Serializing immediately after the setters matters, because the object is shared and the
        // next call overwrites these values.
        String str = gson.toJson(wallPaperRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), str);
        WallPaperApi.postWallPaperRequest(context, requestBody, new ResultCallback<BaseBean>() {
            @Override
            public void onCodeError(BaseBean bean) {

            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public Tokens onSuccess(BaseBean bean) {
                return null;
            }
        });
    }

    /**
     * Sends entity, wrapped in the shared downloadRequest, to the endpoint for id and maps all
     * three outcomes to ActionListener.
     */
    public void submitDownloadRecord(Context context, int id, String entity, final ActionListener listener) {
        downloadRequest.setValue(entity);
        // A fresh Gson is built here. The gson field is also a default Gson, so the output is the
        // same either way.
        String str = new Gson().toJson(downloadRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), str);
        WallPaperApi.sendWallPaperAction(context, id, requestBody, new ResultCallback<BaseBean>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.onActionFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.onActionFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean bean) {
                listener.onActionSuccess(bean);
                return null;
            }
        });
    }
}
