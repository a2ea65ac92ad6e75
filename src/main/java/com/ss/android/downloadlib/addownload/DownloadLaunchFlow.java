/*
 * Decides whether to start an ad download now or let the caller's callback go ahead, racing a
 * main-thread timeout against a check based on the content length. launchDownload finds or creates
 * the AdInfo for the listener's URL, then uses the given length, fetches it with an asynchronous
 * HEAD request, or goes straight to the timeout. runDelayedStep turns the length into a budget,
 * reports timing events, cleans download caches and may hand the URL to GlobalConfig's download
 * model config. If that config accepts, the callback is held back. The shared finished flag
 * decides which path gets to finish, and setListener must be called before launchDownload reaches
 * the URL lookup.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.cleanup.CacheCleaner;
import com.ss.android.downloadlib.addownload.cleanup.DownloadTracker;
import com.ss.android.downloadlib.addownload.cleanup.TrackerCallback;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;
import com.ss.android.socialbase.downloader.network.connectionpool.DownloadPreconnecter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadLaunchFlow {

    /**
     * Supplies the model, event config and controller for the AdInfo that is built when the cache
     * has none for the URL. launchDownload dereferences it without a null check.
     */
    private DownloadTaskInfo listener;
    /**
     * Set by whichever path finishes first: the timeout, the HEAD result or runDelayedStep. The
     * timeout and the HEAD listener skip their work once it is true.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Runs the timeout and the final callback on the thread of its looper.
     */
    private Handler mainHandler;

    public DownloadLaunchFlow(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public void setListener(DownloadTaskInfo listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running.get();
    }

    public void setRunning(boolean run) {
        this.running.set(run);
    }

    /**
     * The callback is posted either by the timeout after maxDelay ms or by runDelayedStep, unless
     * runDelayedStep started a new task. A null callback makes the call a no-op apart from
     * clearing running.
     */
    public void launchDownload(final int downloadId, final long currentDuration, long contentLength, final AdDownloadController2.Callback callback) {
        running.set(false);
        if (callback == null) {
            return;
        }
        // When either per-id switch is off, the callback runs at once on the calling thread and
        // nothing else happens.
        if (!DownloadSettingUtils.isIntFlagOn(downloadId) || !DownloadSettingUtils.isLongSwitchOn(downloadId)) {
            callback.onCallback();
            return;
        }

        long maxDelay = DownloadSettingUtils.getIntervalMillis(downloadId);

        // Must be cleared before any path starts, because runDelayedStep and the HEAD listener set
        // it and the timeout checks it.
        finished.set(false);

        final String downloadUrl = listener.model.getDownloadUrl();
        AdInfo cachedAdInfo = AdDownloadCache.getInstance().getAdModelByUrl(downloadUrl);
        if (cachedAdInfo == null) { //adInfo为空，则新建一条广告数据
            cachedAdInfo = new AdInfo(listener.model, listener.eventConfig, listener.controller, 0);
            AdDownloadCache.getInstance().addAdModel(cachedAdInfo);
        }
        final AdInfo adInfo = cachedAdInfo;
        adInfo.setNewTask(false);

        if (GlobalConfig.getDownloadModelConfig() != null) {
            GlobalConfig.getDownloadModelConfig();
            adInfo.getAdId();
        }

        // Drops any tracker callback left from an earlier launch for this URL. runDelayedStep
        // registers a fresh one when it decides to start.
        DownloadTracker.getInstance().removeCallback(adInfo.getDownloadUrl());

        boolean tryPreConnect;
        tryPreConnect = DownloadSettingUtils.isLongFlagOn(downloadId);

        // A known length runs the budget check synchronously, so finished is already true when the
        // timeout below fires and the timeout does nothing.
        if (contentLength > 0) {
            runDelayedStep(downloadId, downloadUrl, contentLength, adInfo, currentDuration, callback);
        } else if (tryPreConnect) {
            fetchHeadInfo(downloadUrl, adInfo, new AdDownloadController2.IdCallback() {
                @Override
                public void onIdReady(long id) {
                    continueWithDelay(DownloadLaunchFlow.this, downloadId, downloadUrl, id, adInfo, currentDuration, callback);
                }
            });
        } else {
            // With neither a length nor a HEAD request, the timeout is posted with no delay and
            // only lets the callback go ahead.
            maxDelay = 0;
        }
        // If no other path has set finished within maxDelay ms, this sets it and runs the
        // callback.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished.get()) {
                    return;
                }
                finished.set(true);
                callback.onCallback();
            }
        }, maxDelay);
    }

    /**
     * When the HEAD response arrives, the listener ignores it if the timeout has already finished.
     * Otherwise it marks finished and passes the parsed length, or 0, on to runDelayedStep.
     */
    private void fetchHeadInfo(String url, final AdInfo adInfo, final AdDownloadController2.IdCallback callback) {
        if (callback == null) {
            return;
        }
        DownloadPreconnecter.asyncFetchHttpHeadInfo(url, new IFetchHttpHeadInfoListener() {
            @Override
            public void onFetchFinished(Map<String, String> infoMap) {
                if (finished.get()) {
                    return;
                }
                finished.set(true);
                long res = readLength(DownloadLaunchFlow.this, infoMap);
                if (res > 0) {
                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.putOpt(StringDecoder.decode(""), res);
                        extraJson.putOpt(StringDecoder.decode(""), getCurrentDelay());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onIdReady(res);
            }
        });
    }

    public static long readLength(DownloadLaunchFlow downloadLaunchFlow, Map infoMap) {
        return downloadLaunchFlow.findContentLength(infoMap);
    }

    /**
     * Returns the value of the first header whose name matches a decoded name, ignoring case. A
     * null or empty map, no match, or a value that Long.parseLong rejects (for example "abc") all
     * give 0.
     */
    private long findContentLength(Map<String, String> infoMap) {
        if (infoMap == null || infoMap.size() == 0) {
            return 0;
        }
        try {
            for (Map.Entry<String, String> item : infoMap.entrySet()) {
                String k = item.getKey();
                String v = item.getValue();
                if (StringDecoder.decode("").equalsIgnoreCase(k)) {
                    return Long.parseLong(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void continueWithDelay(DownloadLaunchFlow downloadLaunchFlow, int downloadId, String downloadUrl, long id, AdInfo adInfo, long currentDuration, AdDownloadController2.Callback callback) {
        downloadLaunchFlow.runDelayedStep(downloadId, downloadUrl, id, adInfo, currentDuration, callback);
    }


    /**
     * Marks finished first so the timeout no longer fires. With a positive length, the budget is
     * (factor + 1) * length + offset - currentDuration. For example, factor 0.5, length 1000,
     * offset 200 and currentDuration 700 give 1500, then 1700, then a budget of 1000.
     */
    private void runDelayedStep(int downloadId, String url, long res, AdInfo adInfo, long currentDuration, final AdDownloadController2.Callback callback) {
        finished.set(true);
        boolean newTask = false;
        if (res > 0) {
            JSONObject extraJson = new JSONObject();
            try {
                extraJson.putOpt(StringDecoder.decode(""), res);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long downloadDoneTime = (long) ((DownloadSettingUtils.getDoubleSetting(downloadId) + 1) * res);
            long stayTime = (long) downloadDoneTime + DownloadSettingUtils.getLongSetting(downloadId);

            long budget = stayTime - currentDuration;

            // getElapsedTime returns PackageUtils2.getAvailableSpace(0). The start is tried only
            // if this value is below the budget both before and after cleanup.
            long beforeCleanup = getElapsedTime();
            if (beforeCleanup < budget) {
                recordDelayInfo(adInfo, extraJson, budget, beforeCleanup);

                //做缓存清理
                recordTiming(adInfo);

                long afterCleanup = getElapsedTime();
                // If the second measurement has reached the budget, recordDuration reports the
                // difference between the two measurements instead.
                if (afterCleanup < budget) { //满足启动下载的条件
                    adInfo.setOpenChecked(true);
                    final String url_startDownload = adInfo.getDownloadUrl();
                    DownloadTracker.getInstance().putCallback(url_startDownload, new TrackerCallback() {
                    });

                    // A true result marks the AdInfo as a new task and skips the callback below,
                    // so the caller is not told to go on.
                    if (tryStartDownload(downloadId, adInfo, url, budget)) {
                        adInfo.setNewTask(true);
                        newTask = true;
                    }
                } else {
                    recordDuration(adInfo, extraJson, beforeCleanup, afterCleanup);
                }
            }
        }

        if (newTask) {
            return;
        }


        // Reached when no length was known, the budget was exceeded or the start was refused. The
        // callback then runs on the main handler.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback();
            }
        });
    }

    private static long getElapsedTime() {
        return PackageUtils2.getAvailableSpace(0);
    }

    /**
     * Called with the before and after measurements, so the stored value is after minus before.
     * The AdInfo is given a decoded app id and saved before the event is sent.
     */
    private void recordDuration(AdInfo adInfo, JSONObject extraJson, long configDelay, long currentDelay) {
        adInfo.setAppId(StringDecoder.decode(""));
        AdInfoStore.getInstance().saveAd(adInfo);
        try {
            extraJson.putOpt(StringDecoder.decode(""), currentDelay - configDelay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extraJson, adInfo);
    }

    /**
     * Only the download model config can accept the start. Without one, an event with code 3 is
     * reported and false is returned. This path passes true, while tryPreconnectUrl passes false.
     */
    private boolean tryStartDownload(int adId, @NonNull AdInfo adInfo, String url, long maxStayTime) {
        if (!DownloadSettingUtils.isIntFlagOn(adId)) {
            return false;
        }
        if (GlobalConfig.getDownloadModelConfig() != null) {
            return GlobalConfig.getDownloadModelConfig().requestDownload(adId, url, true, maxStayTime);
        }
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(StringDecoder.decode(""), 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extraJson, adInfo);
        return false;
    }


    public static long getSettingDelay() {
        long res = 0;
        if (GlobalConfig.getDownloadModelConfig() != null) {
            res = GlobalConfig.getDownloadModelConfig().getDelayMillis();
        }
        return res;
    }

    public static long getCurrentDelay() {
        return getElapsedTime();
    }

    /**
     * Uses the same gate as tryStartDownload, but with the DownloadInfo's id and URL. On
     * acceptance it registers a tracker callback for the URL.
     */
    public static boolean tryPreconnectUrl(DownloadInfo downloadInfo, long stayTime) {
        int adId = downloadInfo.getId();
        boolean res = false;
        if (!DownloadSettingUtils.isIntFlagOn(adId)) {
            return res;
        }
        if (GlobalConfig.getDownloadModelConfig() != null) {
            res = GlobalConfig.getDownloadModelConfig().requestDownload(adId, downloadInfo.getUrl(), false, stayTime);
            if (res) {
                DownloadTracker.getInstance().putCallback(downloadInfo.getUrl(), new TrackerCallback() {
                });
            }
        }
        return res;
    }

    public static void stopPreconnect(int adId) {
        if (!DownloadSettingUtils.isIntFlagOn(adId)) {
            return;
        }
        if (GlobalConfig.getDownloadModelConfig() != null
                && GlobalConfig.getDownloadModelConfig().isActive()) {
            GlobalConfig.getDownloadModelConfig();
        }
    }

    /**
     * Returns a one-key JSON object holding the installer. A JSONException leaves it empty.
     */
    public static JSONObject buildJsonPayload(String installer) {
        JSONObject result = new JSONObject();
        try {
            result.putOpt(StringDecoder.decode(""), installer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs cleanup of expired and of successful downloads, plus external cache cleanup when the
     * ad's extra flag is on. It then reports the change in the getElapsedTime value across the
     * cleanup.
     */
    private static void recordTiming(AdInfo adInfo) {
        long startTime = getElapsedTime();

        if (GlobalConfig.getDownloadModelConfig() != null) {
            GlobalConfig.getDownloadModelConfig();
        }

        CacheCleaner.cleanExpiredDownloads();
        CacheCleaner.cleanSuccessfulDownloads();

        if (DownloadSettingUtils.isIntSwitchOn(adInfo.getExtraFlag())) {
            CacheCleaner.cleanExternalCache(GlobalConfig.getContext());
        }

        long endTime = getElapsedTime();
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(StringDecoder.decode(""), endTime - startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extraJson, adInfo);
    }

    /**
     * Adds the pre-cleanup measurement and the budget to the shared extraJson, which
     * recordDuration may extend later, then sends the event.
     */
    private void recordDelayInfo(AdInfo adInfo, JSONObject extraJson, long budget, long configDelay) {
        try {
            extraJson.putOpt(StringDecoder.decode(""), configDelay);
            extraJson.putOpt(StringDecoder.decode(""), budget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extraJson, adInfo);
    }

    /**
     * Exposes the shared finished flag so outside code can read or change it.
     */
    public static AtomicBoolean getFinishedFlag(DownloadLaunchFlow downloadLaunchFlow) {
        return downloadLaunchFlow.finished;
    }
}
