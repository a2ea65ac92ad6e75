/*
 * Schedules delayed app-download starts on the main looper and checks, when each job fires,
 * whether the download should still start. scheduleDownloadJob wraps the request in an AdRecord
 * and posts it as message 200. It goes either through a vendor-ROM path with its own delay and
 * arg1 = 2, or through a throttle that spaces jobs apart. handleMessage passes message 200 to
 * processDownloadJob, which reports outcomes and starts the download only when its checks pass.
 * lastSendTime is kept between calls and drives the spacing.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdRecord;
import com.ss.android.downloadlib.addownload.install.InstallChecker;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.jump.ProcessHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.check.DeviceUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * Lazily created singleton. Its ProcessHandler is bound to the main looper and calls back into
 * handleMessage.
 */
public class DownloadLaunchHandler implements ProcessHandler.StateCallback {

    private static DownloadLaunchHandler instance = null;
    private ProcessHandler handler;
    private static final String emptyString = "";

    /**
     * Time of the latest scheduled send. It may lie in the future when a job was pushed back, so
     * later jobs queue behind it.
     */
    private long lastSendTime;

    private DownloadLaunchHandler() {
        handler = new ProcessHandler(Looper.getMainLooper(), this);
    }

    public static DownloadLaunchHandler getInstance() {
        if (instance == null) {
            synchronized (DownloadLaunchHandler.class) {
                if (instance == null) {
                    instance = new DownloadLaunchHandler();
                }
            }
        }
        return instance;
    }

    public void scheduleDownloadJob(@NonNull final DownloadInfo downloadInfo, long createTime, long downloadId,
                                    String pkgName, String url, String filePath, String fileName) {
        Message msg;
        AdRecord adRecord = new AdRecord(downloadInfo.getId(), createTime, downloadId, pkgName, url, filePath, fileName);
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
        // The vendor-ROM branch is taken when the per-id setting is 0 (its default is 1), the
        // device matches one of the two ROM checks and the named service exists.
        if (downloadSetting.optInt(StringDecoder.decode(""), 1) == 0 && (DeviceUtils.isVendorRom() || DeviceUtils.isAlternateVendorRom())
                && SystemUtils.checkServiceExists(GlobalConfig.getContext(), StringDecoder.decode(""), StringDecoder.decode(""))) {
            // With the temp-cache flag set, the job is posted with arg1 = 2 after the setting's
            // delay (default 60000 ms), and the throttle below is skipped.
            if (DownloadUtils.getBoolean(downloadInfo.getTempCacheData().get(StringDecoder.decode("")), false)) {
                msg = handler.obtainMessage(200, adRecord);
                msg.arg1 = 2;
                int time = downloadSetting.optInt(StringDecoder.decode(""), 60000);
                handler.sendMessageDelayed(msg, time);
                return;
            } else {
                AdInfo adInfo = AdDownloadCache.getInstance().getAdModelById(adRecord.createTime);
                JSONObject extraJson = new JSONObject();
                int code = -1;
                try {
                    extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Assigned only after both puts succeed, so a failed put leaves code at -1.
                    // After reporting, this path falls through to normal scheduling.
                    code = 5;
                } catch (Exception e) {
                }
                BaseException baseException = new BaseException(code, extraJson.toString());
                GlobalConfig.getAppDownloadListener().onDownloadResult(null, baseException, code);
                AdEventReporter.getInstance().sendAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), extraJson, adInfo);
            }
        }

        // Both the fallthrough from the vendor branch and the normal path stop here when the
        // global switch is off.
        if (!DownloadSettingUtils.isGlobalSwitchOn()) {
            return;
        }

        //如果在短时间内收到多个定时启动请求，则需要分时处理，串行执行下载。
        long curTime = System.currentTimeMillis() - lastSendTime;
        long startTime = DownloadSettingUtils.getAdTimeoutMillis();
        // Example: with a 3000 ms gap and the last send 1000 ms ago, 2000 ms are added to the
        // timeout and lastSendTime is set 2000 ms ahead. A request right after that is then pushed
        // back further still.
        if (curTime < DownloadSettingUtils.getFallbackDelayMillis()) {
            long extraDelay = DownloadSettingUtils.getFallbackDelayMillis() - curTime;
            startTime += extraDelay;
            lastSendTime = System.currentTimeMillis() + extraDelay;
        } else {
            lastSendTime = System.currentTimeMillis();
        }
        handler.sendMessageDelayed(handler.obtainMessage(200, adRecord), startTime);
    }

    /**
     * expired carries msg.arg1, and 2 marks a job from the vendor-ROM path. The job is dropped
     * without any event when the extra config is missing or blocked, or the record is null.
     */
    private void processDownloadJob(AdRecord record, int expired) {
        if (GlobalConfig.getDownloadConfigExtra() == null) {
            return;
        }

        if (GlobalConfig.getDownloadConfigExtra().isBlocked()) {
            return;
        }
        if (record == null) {
            return;
        }

        // For vendor-ROM jobs a result is reported first: code 4 if the package is installed, 5 if
        // not, -1 if building the JSON failed. The checks below still run afterwards.
        if (2 == expired) {
            AdInfo adInfo = AdDownloadCache.getInstance().getAdModelById(record.createTime);
            JSONObject extraJson = new JSONObject();
            int code = -1;
            try {
                extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                if (PackageUtils2.isPackageInstalled(GlobalConfig.getContext(), record.appName)) {
                    extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    code = 4;
                } else {
                    extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    code = 5;
                }
            } catch (Exception e) {
            }
            BaseException baseException = new BaseException(code, extraJson.toString());
            GlobalConfig.getAppDownloadListener().onDownloadResult(null, baseException, code);
            AdEventReporter.getInstance().sendAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), extraJson, adInfo);
        }
        // Each of these three checks sends its own event and ends the job. Only a job that passes
        // all three reaches startAppDownload.
        if (PackageUtils2.isPackageInstalled(GlobalConfig.getContext(), record.appName)) {
            AdEventReporter.getInstance().sendEventByModelId(StringDecoder.decode(""), record.createTime);
            return;
        }

        if (!PackageUtils2.fileExists(record.url)) {
            AdEventReporter.getInstance().sendEventByModelId(StringDecoder.decode(""), record.createTime);
            return;
        }

        if (InstallChecker.getInstance().isPendingInstall(record.appName)) {
            AdEventReporter.getInstance().sendEventByModelId(StringDecoder.decode(""), record.createTime);
            return;
        }

        AdEventReporter.getInstance().sendEventByModelId(StringDecoder.decode(""), record.createTime);
        // adId is a long in the record and is cast to int for the download manager.
        AppDownloadManager.startAppDownload(GlobalConfig.getContext(), (int) record.adId);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 200 is handled; other messages are ignored.
        switch (msg.what) {
            case 200:
                processDownloadJob((AdRecord) msg.obj, msg.arg1);
                break;
            default:
                break;
        }
    }
}
