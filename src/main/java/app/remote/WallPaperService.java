/*
 * Offers a second set of wallpaper requests. Most methods pass arguments or a Gson-built JSON body
 * to a WallPaperApi method and relay the ResultCallback outcome to a listener: a server code error
 * reports the bean's message, a transport failure reports its message, and success reports the
 * whole bean. downloadImage instead fetches a URL with OkHttpUtils into a uniquely named file,
 * saves it through MediaSaver, copies the saved file into app-private storage with copyUriToFile
 * and then deletes the download. openUriStream and copyUriToFile absorb their own errors, so a
 * failed copy does not stop the download flow. The public request fields are shared across calls
 * and rewritten before each serialization.
 */
package app.remote;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.config.AppConstants;
import app.crypto.StringDecoder;
import app.wallpaper.api.WallPaperApi;

import app.bean.EdgeInsets;
import app.media.MediaSaver;
import app.model.IntegerDetail;
import app.model.SimpleCallback;
import app.model.TextValue;
import network.rx.ResultCallback;
import util.UuidUtil;

import wallpaper.listener.DownloadListener;
import wallpaper.listener.LikeResultListener;
import wallpaper.listener.LikeStatusListener;
import wallpaper.listener.WallPaperHdListener;
import wallpaper.listener.WallPaperImageListener;
import wallpaper.listener.CommentListener;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WallPaperService {

    public Gson gson = new Gson();
    /**
     * Reused by submitWallPaperRecord and overwritten on each call just before it is serialized.
     */
    public SimpleCallback wallPaperRequest = new SimpleCallback();
    /**
     * Reused by submitLikeAction, which fills and serializes it within a single call.
     */
    public app.model.ResultCallback likeRequest = new app.model.ResultCallback();

    public TextValue downloadRequest;

    public WallPaperService() {
        new IntegerDetail();
        // Created once per service instance. Every submitDownloadRecord call sets its value again
        // before serializing it.
        downloadRequest = new TextValue();
    }

    /**
     * The call passes qualityMode before quality_value, the reverse of this method's parameter
     * order. Keep the two in step if either signature changes. Outcomes map to
     * queryWallPaperHdSuccess or queryWallPaperHdFailed.
     */
    public void queryWallPaperHdList(Context context, int type, int size, int ratio, int index, int quality_value, int qualityMode, WallPaperHdListener listener) {
        WallPaperApi.loadWallPaperImageGallery(context, type, size, ratio, index,
                qualityMode, quality_value, new ResultCallback<BaseBean<WallPaperImageData>>() {
                    @Override
                    public void onCodeError(BaseBean bean) {
                        listener.queryWallPaperHdFailed(bean.getMessage());
                    }

                    @Override
                    public void onFailed(String message) {
                        listener.queryWallPaperHdFailed(message);
                    }

                    @Override
                    public Tokens onSuccess(BaseBean<WallPaperImageData> bean) {
                        listener.queryWallPaperHdSuccess(bean);
                        return null;
                    }
                });
    }

    /**
     * Downloads path with OkHttpUtils rather than through WallPaperApi. extra selects the
     * temporary save path and is returned to the listener unchanged on success.
     */
    public void downloadImage(Context context, String path, final String extra, final DownloadListener listener) {
        String savePath = "";

        if (extra.equals(AppConstants.EXTRA_IMAGE)) {
            // A random UUID names the temporary target, so repeated downloads of the same URL get
            // distinct temporary paths.
            savePath = context.getExternalFilesDir(null) + StringDecoder.decode("") + UuidUtil.randomUuid() + StringDecoder.decode("");
        }

        if (extra.equals(AppConstants.EXTRA_VIDEO)) {
            savePath = context.getExternalFilesDir(null) + StringDecoder.decode("") + UuidUtil.randomUuid() + StringDecoder.decode("");
        }

        final String urlSegments[] = path.split(StringDecoder.decode("")); //正则分割,获取最后一个元素作为文件名称
        // split treats the decoded strings as regex patterns. Only element 0 of this second split
        // is kept, and it becomes the name passed to MediaSaver.
        final String fileNameSegments[] = urlSegments[urlSegments.length - 1].split(StringDecoder.decode(""));
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .execute(new FileCallBack(savePath, StringDecoder.decode("")) {
                    @Override
                    public void inProgress(float progress, long total, int id) {

                        super.inProgress(progress, total, id);
                        // Truncates the progress fraction to a whole percent, so 0.456 gives 45.
                        listener.onLoadProgress((int) (progress * 100));
                        // Each progress update is also written to the error log with its raw
                        // value.
                        Log.e(StringDecoder.decode(""), "" + progress);
                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        // saveBitmapFromPath stores the downloaded file under the base name and
                        // returns the new path. That path shadows the outer savePath and is used
                        // for both the copy and the listener.
                        String savePath = MediaSaver.saveBitmapFromPath(context, response.getPath(), fileNameSegments[0]);
                        // The saved file is also copied into app-private storage under a decoded
                        // name. The copy runs synchronously before the listener is told, and any
                        // failure in it is absorbed.
                        copyUriToFile(Uri.fromFile(new File(savePath)), StringDecoder.decode(""), context);
                        listener.downLoadSuccess(new File(savePath), extra);

                        // The temporary download is removed last, after the listener already holds
                        // its own File.
                        if (response.exists()) {
                            response.delete();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's message is forwarded, and Exception.getMessage()
                        // may be null.
                        listener.downLoadFailed(e.getMessage());
                    }
                });
    }

    /**
     * Only success reaches the listener. Both failure handlers are empty, so a failed request
     * produces no callback.
     */
    public void queryLikeStatus(Context context, String id, int type, final LikeStatusListener listener) {
        WallPaperApi.requestWallPaperStatus(context, id, type, new ResultCallback<BaseBean<EdgeInsets>>() {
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
     * Serializes detail as the request body and maps all three outcomes to LikeResultListener. A
     * code error uses the message from the server's bean.
     */
    public void submitLike(Context context, EdgeInsets detail, final LikeResultListener listener) {
        String str = gson.toJson(detail);
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), str);
        WallPaperApi.fetchWallPaperState(context, requestBody, new ResultCallback<BaseBean<EdgeInsets>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.onLikeFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.onLikeFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<EdgeInsets> bean) {
                listener.onLikeSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Passes id, page and size on unchanged and maps outcomes to onImageSuccess or onImageFailed.
     */
    public void queryWallPaperList(Context context, String id, int page, int size, final WallPaperImageListener listener) {
        WallPaperApi.requestWallPaperImages(context, id, page, size, new ResultCallback<BaseBean<WallPaperImageData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.onImageFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.onImageFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperImageData> bean) {
                listener.onImageSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Returns null when uri is null or when the ContentResolver throws, after printing the stack
     * trace. Callers must check for null before reading.
     */
    public InputStream openUriStream(Uri uri, Context context) {
        if (uri == null) return null;
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        return is;
    }

    /**
     * Works like queryWallPaperHdList but has no qualityMode, and it goes through
     * loadWallPaperImageFeed with the arguments in declared order.
     */
    public void queryWallPaperHdRange(Context context, int type, int size, int ratio, int index, int
            quality_value, WallPaperHdListener listener) {
        WallPaperApi.loadWallPaperImageFeed(context, type, size, ratio, index, quality_value, new ResultCallback<BaseBean<WallPaperImageData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.queryWallPaperHdFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.queryWallPaperHdFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperImageData> bean) {
                listener.queryWallPaperHdSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Has the same argument swap as queryWallPaperHdList: qualityMode reaches
     * loadWallPaperImageSet before quality_value.
     */
    public void queryWallPaperHdSearch(Context context, int type, int size, int ratio, int index, int quality_value, int qualityMode,
                                       WallPaperHdListener listener) {
        WallPaperApi.loadWallPaperImageSet(context, type, size, ratio, index, qualityMode, quality_value, new ResultCallback<BaseBean<WallPaperImageData>>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.queryWallPaperHdFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.queryWallPaperHdFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<WallPaperImageData> bean) {
                listener.queryWallPaperHdSuccess(bean);
                return null;
            }
        });
    }

    /**
     * Copies the content behind uri into a file named imageName in the app's private files
     * directory. It returns silently when no stream can be opened.
     */
    public final void copyUriToFile(Uri uri, String imageName, Context context) {
        InputStream is = openUriStream(uri, context);
        if (is == null) {
            return;
        }
        try {
            // MODE_PRIVATE replaces any existing file of the same name instead of appending to it.
            FileOutputStream fos = context.openFileOutput(imageName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // Copies in chunks of up to 1024 bytes until read reports the end. A 2500-byte source
            // typically takes writes of 1024, 1024 and 452 bytes.
            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            is.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fire-and-forget. It passes value and then category as a decimal string into likeRequest,
     * posts its JSON through uploadWallPaperBody, and ignores every outcome.
     */
    public void submitLikeAction(Context context, int category, String value) {
        likeRequest.onError(value);
        likeRequest.onResult(String.valueOf(category));
        String str = gson.toJson(likeRequest);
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
     * Fire-and-forget. It fills the shared wallPaperRequest with value, category as text, index
     * and page, posts its JSON, and ignores the reply.
     */
    public void submitWallPaperRecord(Context context, int category, int index, int page, String value) {
        wallPaperRequest.onMessageChanged(value);
        wallPaperRequest.onTextChanged(String.valueOf(category));
        wallPaperRequest.onProgressChanged(index);
        wallPaperRequest.onIndexChanged(page);
        String str = gson.toJson(wallPaperRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), str);
        WallPaperApi.sendWallPaperRequest(context, requestBody, new ResultCallback<BaseBean>() {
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
     * Wraps entity in the shared downloadRequest, posts it for id through sendWallPaperUpdate, and
     * maps all three outcomes to CommentListener.
     */
    public void submitDownloadRecord(Context context, int id, String entity, final CommentListener listener) {
        downloadRequest.setValue(entity);
        String str = new Gson().toJson(downloadRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), str);
        WallPaperApi.sendWallPaperUpdate(context, id, requestBody, new ResultCallback<BaseBean>() {
            @Override
            public void onCodeError(BaseBean bean) {
                listener.onCommentFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                listener.onCommentFailed(message);
            }

            @Override
            public Tokens onSuccess(BaseBean bean) {
                listener.onCommentSuccess(bean);
                return null;
            }
        });
    }
}
