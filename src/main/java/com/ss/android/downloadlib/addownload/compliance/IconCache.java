/*
 * Process-wide cache of app icons keyed by detail-info id, bounded by the LruCache base class.
 * requestIcon returns a cached icon at once or parks the caller's callback. downloadIcon fetches
 * the image in a TaskExecutor task, shrinks it toward 60 dp, reports its size and caches it, and a
 * follow-up step then passes the cached result to the parked callback. For a successful download
 * the icon reaches the callback whichever of the two methods is called first. Only one callback is
 * kept per id, held softly, so a replaced or collected callback gets nothing.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.jump.TaskExecutor;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.LruCache;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * Icon cache
 */
public class IconCache extends LruCache<Long, Bitmap> {

    /**
     * bitmap加载完成通知
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Waiting callbacks by info id; a second requestIcon for the same id replaces the first, and
     * the soft reference lets an abandoned callback be collected.
     */
    private final Map<Long, SoftReference<BitmapCallback>> pendingCallbacks = new HashMap<>();

    /**
     * ctor
     */
    private IconCache() {
        super(8, 8);
    }

    /**
     * 请求icon
     *
     * @param infoId   详情信息id
     * @param callback 回调
     */
    public void requestIcon(long infoId, @NonNull BitmapCallback callback) {
        // A hit calls back synchronously, before requestIcon returns.
        if (get(infoId) != null) {
            callback.onBitmapLoaded(get(infoId));
            return;
        }
        // A miss only registers the callback; nothing is fetched here, so delivery depends on a
        // downloadIcon call for the same id.
        pendingCallbacks.put(infoId, new SoftReference<BitmapCallback>(callback));
    }

    /**
     * 下载缓存的icon (有可能仍没有)
     *
     * @param infoId     详情信息id
     * @param downloadId ad下载事件id
     * @param url        icon url
     */
    public void downloadIcon(final long infoId, final long downloadId, final String url) {
        // Already cached: the icon goes to any waiting callback instead of being downloaded again.
        if (get(infoId) != null) {
            SoftReference<BitmapCallback> reference = pendingCallbacks.remove(infoId);
            if (reference != null && reference.get() != null) {
                reference.get().onBitmapLoaded(get(infoId));
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            // With no URL, status 12 is reported and any waiting callback stays in the map
            // uncalled.
            ComplianceEventSender.sendStatusById(12, downloadId);
            return;
        }

        //在任务中执行下载
        TaskExecutor.submit(new TaskExecutor.Task<Object, Object>() {
            @Override
            public Object apply(Object obj) {

                InputStream is = null;
                try {
                    // A null connection ends the task with nothing cached.
                    IDownloadHttpConnection connection = DownloadComponentManager.downloadWithConnection(true, 0, url, null);
                    if (connection == null) {
                        return null;
                    }
                    is = new BufferedInputStream(connection.getInputStream());

                    //标记图片Stream
                    is.mark(Integer.MAX_VALUE);

                    //计算bitmap
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // The first pass reads only the header to fill outWidth and outHeight without
                    // allocating pixels; the mark set just before lets reset rewind the stream for
                    // the real decode.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, opt);

                    int width = opt.outWidth;
                    int height = opt.outHeight;
                    // The target edge is 60 dp converted by dpToPx, for example 180 px on a
                    // density-3 screen.
                    int reqSize = PackageUtils2.dpToPx(GlobalConfig.getContext(), 60);
                    //计算sample size
                    opt.inSampleSize = calculateSampleSize(reqSize, reqSize, opt);
                    // The bounds-only flag is cleared after the sample size is chosen, so the
                    // second pass really decodes pixels.
                    opt.inJustDecodeBounds = false;

                    //重置到标记处
                    is.reset();
                    //解码bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);

                    //上报logo下载结果
                    JSONObject params = new JSONObject();
                    try {
                        params.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                        params.putOpt(StringDecoder.decode(""), width);
                        params.putOpt(StringDecoder.decode(""), height);
                        // A byte count of -1 marks a failed decode in the report.
                        params.putOpt(StringDecoder.decode(""), bitmap == null ? -1 : bitmap.getByteCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdEventReporter.getInstance().sendEventById(StringDecoder.decode(""), params, downloadId);

                    //put instance
                    IconCache.this.put(infoId, bitmap);
                } catch (Exception e) {
                    // Any network or decoding failure is reported and swallowed, and the stream is
                    // closed in every case.
                    ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
                } finally {
                    DownloadUtils.safeClose(is);
                }

                return null;
            }
        }, null)
                .then(new TaskExecutor.Task<Object, Object>() {
                    @Override
                    public Object apply(Object obj) {
                        // Runs after the download task and passes the callback whatever the cache
                        // now holds; removing the entry first makes the callback fire at most
                        // once.
                        SoftReference<BitmapCallback> reference = pendingCallbacks.remove(infoId);
                        if (reference != null && reference.get() != null) {
                            reference.get().onBitmapLoaded(IconCache.this.get(infoId));
                        }
                        return null;
                    }
                }).execute();
    }

    /**
     * 计算采样率
     *
     * @param reqWidth  目标宽
     * @param reqHeight 目标高
     * @param options   已解码尺寸的options
     * @return size
     */
    private static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int width = options.outWidth;
        // No scaling when both sides already fit; otherwise the smaller rounded ratio is used. For
        // example, 480x360 with a 120 px target gives min(4, 3) = 3, which BitmapFactory rounds
        // down to 2, while 100x100 gives 1.
        return width <= reqWidth && options.outHeight <= reqHeight ? 1
                : Math.min(Math.round((float) width / reqWidth), Math.round((float) options.outHeight / reqHeight));
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which getInstance does; class initialization
         * runs this only once.
         */
        private static IconCache INSTANCE = new IconCache();

        public static IconCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get singleton instance
     *
     * @return instance
     */
    public static IconCache getInstance() {
        return InstanceHolder.getInstance();
    }

}
