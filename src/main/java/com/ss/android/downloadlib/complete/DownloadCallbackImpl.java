/*
 * Receives the downloader's lifecycle callbacks and turns them into ad-side work. The id-based
 * callbacks resolve the DownloadInfo from the shared Downloader and drop the event when it is
 * missing; progress events also need the matching AdInfo from AdDownloadCache and are then mapped
 * to ad events. Failures go to AdDownloadManager2 before being reported, and a package name
 * reported for a download in status -3 triggers data cleanup.
 */
package com.ss.android.downloadlib.complete;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.addownload.DownloadCleaner;
import com.ss.android.downloadlib.addownload.DownloadLaunchHandler;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.socialbase.appdownloader.contract.DownloadEventReporter;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class DownloadCallbackImpl implements DownloadEventReporter {

    private Context context;

    public DownloadCallbackImpl(Context context) {
        // Only the application context is kept, so this long-lived callback does not hold on to an
        // activity; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPackageInstalled(Context context, String packageName) {
        AdDownloadManager.getInstance().handleInstallCompleted(packageName);
    }

    @Override
    public void onDownloadProgress(int downloadId, int eventType, String params, int downloadStatus, long extraValue) {
        if (context == null) {
            return;
        }
        final int id = downloadId;
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
        if (info == null || info.getStatus() == 0) {
            return;
        }
        AdInfo adModel = AdDownloadCache.getInstance().findAdModel(info);
        if (adModel == null) {
            return;
        }
        // Only event types 1, 3, 5, 6 and 7 produce work; any other type is silently dropped.
        switch (eventType) {
            case 1:
                AdDownloadManager.handleDownloadStart(info, adModel);
                // A follow-up job is scheduled only when the record's MIME type equals this
                // specific value; it receives the ad's ids, log extra and the target file path.
                if (StringDecoder.decode("").equals(info.getMimeType())) {
                    DownloadLaunchHandler.getInstance().scheduleDownloadJob(info, adModel.getAdId(), adModel.getExtraValue(), adModel.getPackageName(), info.getTitle(), adModel.getLogExtra(), info.getTargetFilePath());
                }
                break;
            case 3:
                // File size details go into a fresh JSON object, which is then sent as the extra
                // data of the ad event.
                JSONObject jsonExtra = AdDownloadManager.putFileSizeInfo(new JSONObject(), info);
                AdEventReporter.getInstance().sendAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), jsonExtra, adModel);
                break;
            case 5:
                AdEventReporter.getInstance().sendEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""), adModel);
                break;
            case 6:
                AdEventReporter.getInstance().sendEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""), adModel);
                break;
            case 7:
                AdEventReporter.getInstance().sendEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""), adModel);
                break;
        }
    }

    @Override
    public boolean shouldInterceptInstall(int installStep, boolean isSilentInstall) {
        // Returns false whenever no event config is registered; otherwise the config decides from
        // the silent-install flag alone.
        return GlobalConfig.getDownloadEventConfig() != null ? GlobalConfig.getDownloadEventConfig().isInterceptEnabled(isSilentInstall) : false;
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        // The manager learns of the failure before any event is sent.
        AdDownloadManager2.getInstance().handleDownloadFailed(downloadInfo);
        // A per-download setting, with 1 as the optInt default, picks the report. A value of 1
        // sends a final download event and any other value sends a plain failure event; both carry
        // error code 1012 with an empty message.
        if (DownloadSetting.obtain(downloadInfo.getId()).optInt(StringDecoder.decode(""), 1) == 1) {
            AdEventReporter.getInstance().sendDownloadFinalEvent(downloadInfo, new BaseException(1012, ""));
        } else {
            AdEventReporter.getInstance().onDownloadFailed(downloadInfo, new BaseException(1012, ""));
        }
    }

    @Override
    public void onPackageNameSet(int downloadId, int downloadStatus, String params, String packageName, String extra) {
        if (context == null) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        // The package name is stored and cleanup runs only for records in status -3; any other
        // status leaves the record untouched.
        if (downloadInfo.getStatus() == -3) {
            downloadInfo.setPackageName(packageName);
            DownloadCleaner.getInstance().cleanDownloadData(context, downloadInfo);
        }
    }

    @Override
    public boolean hasPendingInstall() {
        return DownloadCleaner.getInstance().isCleanEnabled();
    }
}
