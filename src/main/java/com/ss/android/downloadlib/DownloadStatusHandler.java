/*
 * Reacts to download status callbacks by routing them to ad event reporting, user messages and
 * follow-up checks. When a failure (status -1) carries an exception, a failure event is logged
 * first. The cached AdInfo is looked up next, and without one nothing more happens. Failures may
 * post messages on the main thread, report a truncated copy of the exception and pass the original
 * to the error manager. Statuses -3, 2001 and 11 start ad handling or schedule timeout checks, and
 * status 11 can also register a foreground listener that retries a preconnect when storage looks
 * short. Exceptions inside the status switch go to the global exception handler instead of the
 * caller.
 */
package com.ss.android.downloadlib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.DownloadLaunchFlow;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cleanup.DownloadCheckTask;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.DownloadStats;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.appdownloader.listener.DownloadStatusListener;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * 下载状态变化控制类
 */
public class DownloadStatusHandler implements DownloadStatusListener {

    /**
     * Passed as the last argument of handleDownloadError on every failure.
     */
    private static String EMPTY = "";
    /**
     * Bound to the main looper, so the message calls posted from the failure branch run on the UI
     * thread whatever thread delivers the callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDownloadStatus(DownloadInfo downloadInfo, BaseException e, int status) {

        // A null info ends the call before any logging or lookup.
        if (downloadInfo == null) {
            return;
        }

        // This log is written even for downloads the ad cache does not track, because it runs
        // before the lookup below.
        if (status == -1 && e != null) {
            JSONObject extra = new JSONObject();
            DownloadStats.fillBaseInfo(downloadInfo, extra);
            AdDownloadManager.fillDownloadInfo(extra, downloadInfo);
            EventLogger.logEvent(StringDecoder.decode(""), extra.toString());
        }

        // Downloads without a cached ad record stop here, so they get only the failure log above.
        final AdInfo adInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);

        if (adInfo == null) {
            return;
        }

        try {
            switch (status) {
                case -1:
                    // Stays null when a failure arrives without an exception, and onDownloadFailed
                    // then receives null.
                    BaseException transformException = null;
                    if (e != null) {
                        // The message for error code 1049 appears only when this per-download
                        // setting is 1; the default of 0 keeps it off.
                        if (DownloadSetting.obtain(downloadInfo.getId()).optInt(StringDecoder.decode(""), 0) == 1
                                && e.getErrorCode() == 1049) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String failToast = StringDecoder.decode("");
                                    GlobalConfig.getDownloadStarter().showMessage(5, GlobalConfig.getContext(), null, failToast, null, 0);
                                }
                            });
                        }
                        // On insufficient space, one event is always sent; a second event and
                        // dispatchPendingAction follow only for tasks that are not new.
                        if (DownloadUtils.isInsufficientSpaceError(e)) {
                            if (GlobalConfig.getDownloadModelConfig() != null) {
                                GlobalConfig.getDownloadModelConfig();
                                adInfo.getAdId();
                            }
                            AdEventReporter.getInstance().sendEventWithLabel(StringDecoder.decode(""), adInfo);
                            if (!adInfo.isNewTask()) {
                                AdEventReporter.getInstance().sendEventWithLabel(StringDecoder.decode(""), adInfo);
                                dispatchPendingAction(downloadInfo);
                            }

                            // The no-space message is skipped when the model config reports custom
                            // handling. It also needs a cached model with toasts enabled and a
                            // setting flag of 1.
                            if (GlobalConfig.getDownloadModelConfig() == null || !GlobalConfig.getDownloadModelConfig().isCustomHandled()) {
                                DownloadModel model = AdDownloadCache.getInstance().getDownloadModel(adInfo.getAdId());
                                if (model != null) {
                                    if (model.isShowToast()) {
                                        // Declared final so the posted Runnable can read its text
                                        // on the main thread, falling back to a decoded default.
                                        final DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
                                        if (downloadSetting.optInt(StringDecoder.decode(""), 0) == 1) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String noSpaceText = downloadSetting.optString(StringDecoder.decode(""),
                                                            StringDecoder.decode(""));
                                                    GlobalConfig.getDownloadStarter().showMessage(2, GlobalConfig.getContext(), model, noSpaceText, null, 0);
                                                }
                                            });
                                        }
                                    }
                                }

                            }
                        }
                        // The length limit comes from the global extra JSON and defaults to 500.
                        // The copy keeps the original error code and carries only the limited
                        // message.
                        int maxLength = GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 500);
                        String transformErrMsg = PackageUtils2.truncate(e.getMessage(), maxLength);
                        transformException = new BaseException(e.getErrorCode(), transformErrMsg);
                    }
                    // The reporter gets the truncated copy, while handleDownloadError below gets
                    // the original exception.
                    AdEventReporter.getInstance().onDownloadFailed(downloadInfo, transformException);
                    AdDownloadManager2.getInstance().handleDownloadError(downloadInfo, e, EMPTY);
                    break;

                case -3:
                    AdDownloadManager.handleDownloadStart(downloadInfo, adInfo);
                    break;

                case 2001:
                    // Status 2001 passes 2001 as the check code, whereas status 11 below passes
                    // 2000.
                    AdDownloadManager.getInstance().scheduleTimeoutCheck(downloadInfo, adInfo, 2001);
                    break;

                case 11:
                    AdDownloadManager.getInstance().scheduleTimeoutCheck(downloadInfo, adInfo, 2000);
                    // The retry listener is registered only while the ad is not marked shown. The
                    // listener sets that flag after a successful preconnect, so later status-11
                    // callbacks for the same ad stop adding listeners.
                    if (!adInfo.isAdShowed()) {
                        scheduleRetryOnForeground(downloadInfo, adInfo);
                    }
                    break;
            }
        } catch (Exception ex) {
            // Catches exceptions from any branch so a failing reporter or config lookup does not
            // propagate back to the downloader that called this listener.
            GlobalConfig.getExceptionHandler().handleException(ex, StringDecoder.decode(""));
        }

    }

    /**
     * Needed space is 2.5 times the download size plus a reserve: the smaller of 500 MiB
     * (104857600 * 5) and a tenth of the data partition. For example, with 16 GiB total the
     * reserve is 500 MiB, so a 200 MiB download needs 1000 MiB; with 700 MiB free, the shortfall
     * is 300 MiB. These values are measured once, and the listener reuses them on every foreground
     * event.
     */
    private void scheduleRetryOnForeground(final DownloadInfo downloadInfo, final AdInfo adInfo) {
        final long freeSpace = PackageUtils2.getAvailableBytes(Environment.getDataDirectory(), -1L);
        final long threshold = Math.min(104857600L * 5, PackageUtils2.getTotalSpace(Environment.getDataDirectory()) / 10);
        final long totalBytes = downloadInfo.getTotalBytes();
        final double preconnectSize = totalBytes * 2.5 + threshold;
        // A -1 from either size source disables the check. A preconnect is stopped right away only
        // when the shortfall exceeds DownloadLaunchFlow.getSettingDelay().
        if (freeSpace > -1L && totalBytes > -1L && freeSpace < preconnectSize && preconnectSize - freeSpace > DownloadLaunchFlow.getSettingDelay()) {
            DownloadLaunchFlow.stopPreconnect(downloadInfo.getId());
        }
        AppStatusManager.getInstance().registerAppSwitchListener(new AppStatusManager.AppStatusChangeListener() {
            @Override
            public void onAppBackground() {

            }

            @Override
            public void onAppForeground() {
                // If the app is installed, the listener removes itself. Otherwise, while the
                // captured space is short, it reports an event and tries a preconnect sized to the
                // shortfall. Only a successful attempt unregisters the listener and marks the ad
                // shown, so a failed one is retried on the next foreground.
                if (!PackageUtils2.isAppInstalledFor(adInfo)) {
                    if (freeSpace > -1L && totalBytes > -1L && freeSpace < preconnectSize) {
                        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""),
                                DownloadLaunchFlow.buildJsonPayload(StringDecoder.decode("")), adInfo);
                        // The cast truncates the fractional part of the needed size before the
                        // free space is subtracted.
                        if (DownloadLaunchFlow.tryPreconnectUrl(downloadInfo, (long) preconnectSize - freeSpace)) {
                            AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                            adInfo.setAdShowed(true);
                        }
                        return;
                    }
                } else {
                    AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                }
            }
        });
    }

    /**
     * Runs a DownloadCheckTask on the shared executor, but only when the per-download int flag is
     * on; otherwise it does nothing.
     */
    private void dispatchPendingAction(@NonNull DownloadInfo downloadInfo) {
        if (!DownloadSettingUtils.isIntFlagOn(downloadInfo.getId())) {
            return;
        }
        DownloadCheckTask checkTask = new DownloadCheckTask(downloadInfo);
        TaskExecutor.getInstance().execute(checkTask);
    }

}
