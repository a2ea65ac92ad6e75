/*
 * Bridges downloader status callbacks to ad bookkeeping and reporting. When the download cache
 * finishes syncing, onSuccess waits five seconds and reloads the ad cache. For each ad whose
 * download setting enables it, it schedules one more check through DownloadScheduler, with
 * attempts counted on the download and capped by a setting. onStatusReport and onStatusChanged
 * look up the ad for a download, update and persist its stored status through AdInfoStore, and
 * send a JSON event with the download's progress fields. Both paths call restoreCache before any
 * lookup, so the ad cache is loaded first.
 */
package com.ss.android.downloadlib.complete;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.appdownloader.listener.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.IDownloadCacheSyncStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.Collection;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class DownloadStatusSyncListener implements DownloadStatusListener,
        IDownloadCacheSyncStatusListener {
    @Override
    public void onStatusReport(DownloadInfo downloadInfo, boolean isAddListener) {
        // A null info is ignored; otherwise the downloader's real status is forwarded, so the
        // report reflects what the downloader itself holds.
        if (downloadInfo == null) {
            return;
        }
        onStatusChanged(downloadInfo, downloadInfo.getRealStatus(), isAddListener);
    }

    /**
     * Nothing is done when syncing begins; all work waits for onSuccess.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        // The work is posted with a 5000 ms delay on TaskExecutor instead of running inline, so
        // the sync callback returns at once.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdDownloadCache.getInstance().restoreCache();
                Collection<AdInfo> adInfos = AdDownloadCache.getInstance().getAdModels().values();
                for (final AdInfo adInfo : adInfos) {
                    // The extra flag serves as the download id: it selects the DownloadSetting and
                    // is passed to getDownloadInfo. Zero means there is no linked download, and
                    // the ad is skipped.
                    int intFlag = adInfo.getExtraFlag();
                    if (intFlag == 0) {
                        continue;
                    }
                    DownloadSetting setting = DownloadSetting.obtain(intFlag);
                    // Only ads whose setting reads exactly 1 for this key take part; an absent key
                    // yields 0 and the ad is skipped.
                    int optInt = setting.optInt(StringDecoder.decode(""));
                    if (optInt != 1) {
                        continue;
                    }
                    Downloader depend = Downloader.getInstance(GlobalConfig.getContext());
                    final DownloadInfo downloadInfo = depend.getDownloadInfo(intFlag);
                    if (downloadInfo == null) {
                        continue;
                    }
                    // The three branches are exclusive and checked in order: installed and not
                    // reported newer by the apk check, paused (real status -2), or fully
                    // downloaded (real status -3) but still not installed. Any other state gets
                    // nothing.
                    if (PackageUtils2.isAppInstalledFor(adInfo) && !PackageUtils2.isApkNewerThanInstalled(adInfo.getPackageName())) {
                        // 如果已安装，则重新检测一次
                        int status = downloadInfo.getSpIntVal(StringDecoder.decode(""));
                        // Each branch reads an attempt count stored on the download. With the
                        // default cap of 1, a stored 0 allows exactly one scheduling, and the
                        // stored 1 written afterwards blocks later ones.
                        int maxRetryCount = setting.optInt(StringDecoder.decode(""), 1);
                        if (status < maxRetryCount) {
                            DownloadScheduler.getInstance().scheduleTaskDefault(adInfo);
                            // The count is raised only when scheduling actually happened, so the
                            // cap bounds how many times this runs across repeated syncs.
                            downloadInfo.setSpValue(StringDecoder.decode(""), String.valueOf(status + 1));
                        }
                    } else if (downloadInfo.getRealStatus() == -2) {
                        // 如果已暂停，则重新检测一次
                        int status = downloadInfo.getSpIntVal(StringDecoder.decode(""));
                        int maxRetryCount = setting.optInt(StringDecoder.decode(""), 1);
                        if (status < maxRetryCount) {
                            DownloadScheduler.getInstance().scheduleWifiResumeDefault(adInfo);
                            downloadInfo.setSpValue(StringDecoder.decode(""), String.valueOf(status + 1));
                        }
                    } else if (downloadInfo.getRealStatus() == -3 && DownloadUtils.isFileDownloaded(downloadInfo)
                            && !PackageUtils2.isAppInstalledFor(adInfo)) {
                        // 如果已下载完成且未安装，则重新处理一次
                        int status = downloadInfo.getSpIntVal(StringDecoder.decode(""));
                        int maxRetryCount = setting.optInt(StringDecoder.decode(""), 1);
                        if (status < maxRetryCount) {
                            DownloadScheduler.getInstance().scheduleDefaultDelay(adInfo);
                            downloadInfo.setSpValue(StringDecoder.decode(""), String.valueOf(status + 1));
                        }
                    }
                }
            }
        }, 5000);
    }

    /**
     * Worker-thread code. When called from listener registration (isAddListener true), the ad's
     * download status is set to the failed-resume count. Otherwise it is set to -1 once, and later
     * non-listener calls return early, so that kind of report goes out at most once per ad. Any
     * error while building or sending the event is printed and swallowed.
     */
    @WorkerThread
    public void onStatusChanged(DownloadInfo downloadInfo, int status, boolean isAddListener) {
        AdDownloadCache.getInstance().restoreCache();
        AdInfo info = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (info == null) {
            return;
        }
        try {
            if (isAddListener) {
                info.setDownloadStatus(downloadInfo.getFailedResumeCount());
            } else {
                // -1 means this ad has already been reported this way
                if (info.getDownloadStatus() == -1) {
                    return;
                }
                info.setDownloadStatus(-1);
            }
            // The ad is saved before the event is built, so the new status persists even if
            // reporting throws.
            AdInfoStore.getInstance().saveAd(info);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getId());
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getName());
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getUrl());
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getDownloadTime());
            // The status argument, not the info's own field, is recorded, so the caller decides
            // which status is reported.
            jsonObject.put(StringDecoder.decode(""), status);
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getCurBytes());
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getTotalBytes());
            jsonObject.put(StringDecoder.decode(""), downloadInfo.isOnlyWifi() ? 1 : 0);
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getChunkCount());
            // 1 marks a report from listener registration and 2 marks any other call.
            jsonObject.put(StringDecoder.decode(""), isAddListener ? 1 : 2);
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getFailedResumeCount());
            AdEventReporter.getInstance().sendAdEvent(StringDecoder.decode(""), StringDecoder.decode(""), jsonObject, info);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
