/*
 * Schedules delayed checks that may re-show a download's notification, always reporting the
 * outcome as an ad event. The Wi-Fi resume, open check and task flows share one pattern. Each
 * reads a per-download switch and stops unless it equals 1, warms the icon cache, then after the
 * delay looks up the DownloadInfo again. It fills a JSON payload with a flow code (1, 2 or 3) and
 * base info, records a skip code or calls showNotification, and sends the payload. The AdInfo's
 * extra flag serves as the download id throughout, and the public wrappers differ only in where
 * the delay comes from.
 */
package com.ss.android.downloadlib.complete;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadStats;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotificationItem;
import com.ss.android.socialbase.appdownloader.notification.NotificationBitmapCache;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class DownloadScheduler {
    /**
     * The holder gives a lazily created singleton: the instance is built when the holder class is
     * first initialised, which the JVM makes thread-safe.
     */
    public static class SingletonHolder {
        private static DownloadScheduler instance = new DownloadScheduler();

        public static DownloadScheduler getInstance() {
            return instance;
        }
    }

    public void scheduleWithSettingDelay(@NonNull AdInfo adInfo) {
        DownloadSetting appSettings = DownloadSetting.obtain(adInfo.getExtraFlag());
        // The delay in seconds comes from the per-download setting with 5 as the optInt default;
        // for example, a stored 10 fires the check after 10000 ms.
        long settingDelay = appSettings.optInt(StringDecoder.decode(""), 5);
        scheduleOpenCheck(adInfo, settingDelay);
    }

    public void scheduleTaskWithSettingDelay(@NonNull AdInfo adInfo) {
        DownloadSetting appSettings = DownloadSetting.obtain(adInfo.getExtraFlag());
        long settingDelay = appSettings.optInt(StringDecoder.decode(""), 5);
        scheduleTask(adInfo, settingDelay);
    }

    public void scheduleTaskDefault(@NonNull AdInfo adInfo) {
        scheduleTask(adInfo, 5);
    }

    public void scheduleWifiResumeWithSettingDelay(AdInfo adInfo) {
        // Unlike the other wrappers, this one tolerates a null AdInfo and simply returns.
        if (adInfo == null) return;
        DownloadSetting appSettings = DownloadSetting.obtain(adInfo.getExtraFlag());
        long settingDelay = appSettings.optInt(StringDecoder.decode(""), 5);
        scheduleWifiResume(adInfo, settingDelay);
    }

    public void scheduleDefaultDelay(@NonNull AdInfo adInfo) {
        scheduleOpenCheck(adInfo, 5);
    }

    private DownloadScheduler() {
    }

    public static DownloadScheduler getInstance() {
        return SingletonHolder.getInstance();
    }

    private void scheduleWifiResume(@NonNull final AdInfo adInfo, long delay) {
        final int id = adInfo.getExtraFlag();
        DownloadSetting appSettings = DownloadSetting.obtain(id);
        // Feature switch: only a value of exactly 1 lets the flow run; anything else returns
        // before the icon is cached or any task is queued.
        int itype = appSettings.optInt(StringDecoder.decode(""));
        if (itype != 1) return;
        // 预缓存一下即将出现的icon
        prepareIcon(id);
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // The record is fetched again when the task runs, because its state may have
                // changed during the delay.
                DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
                JSONObject paramsJo = new JSONObject();
                PackageUtils2.putJsonSafely(paramsJo, StringDecoder.decode(""), 1);
                DownloadStats.fillBaseInfo(downloadInfo, paramsJo);

                // The notification is skipped with code 1001 when the record is gone, its real
                // status is not -2, or it is reserved to resume on Wi-Fi.
                if (downloadInfo == null || downloadInfo.getRealStatus() != -2 || downloadInfo.isPauseReserveOnWifi()) {
                    PackageUtils2.putJsonSafely(paramsJo, StringDecoder.decode(""), 1001);
                } else {
                    showNotification(id, adInfo, paramsJo);
                }

                // 发送数据即可
                AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), paramsJo, adInfo);
            }
        }, delay * 1000);
    }

    private void scheduleOpenCheck(@NonNull final AdInfo adInfo, long delay) {
        final int id = adInfo.getExtraFlag();
        DownloadSetting appSettings = DownloadSetting.obtain(id);
        int itype = appSettings.optInt(StringDecoder.decode(""));
        if (itype != 1) return;
        // 提前缓存一下icon
        prepareIcon(id);
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
                JSONObject paramsJo = new JSONObject();
                PackageUtils2.putJsonSafely(paramsJo, StringDecoder.decode(""), 2);
                DownloadStats.fillBaseInfo(downloadInfo, paramsJo);
                // An app already installed for this ad records code 1002 instead of showing the
                // notification.
                if (PackageUtils2.isAppInstalledFor(adInfo)) {
                    PackageUtils2.putJsonSafely(paramsJo, StringDecoder.decode(""), 1002);
                } else {
                    showNotification(id, adInfo, paramsJo);
                }
                // 不管是否展示成功，都发送监测
                AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), paramsJo, adInfo);
            }
        }, delay * 1000);
    }

    public void scheduleWifiResumeDefault(AdInfo adInfo) {
        scheduleWifiResume(adInfo, 5);
    }

    public void scheduleTask(@NonNull final AdInfo adInfo, long delay) {
        final int id = adInfo.getExtraFlag();
        DownloadSetting appSettings = DownloadSetting.obtain(id);
        int itype = appSettings.optInt(StringDecoder.decode(""));
        if (itype != 1) return;
        // 提前缓存一下icon
        prepareIcon(id);
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
                JSONObject paramsJo = new JSONObject();
                PackageUtils2.putJsonSafely(paramsJo, StringDecoder.decode(""), 3);
                DownloadStats.fillBaseInfo(downloadInfo, paramsJo);
                // When isApkNewerThanInstalled reports true for the ad's package, code 1003 is
                // recorded and no notification is shown.
                if (PackageUtils2.isApkNewerThanInstalled(adInfo.getPackageName())) {
                    PackageUtils2.putJsonSafely(paramsJo, StringDecoder.decode(""), 1003);
                } else {
                    showNotification(id, adInfo, paramsJo);
                }
                // 不管展示是否成功，都要监控数据
                AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), paramsJo, adInfo);
            }
        }, delay * 1000);
    }

    /**
     * Adds a failure code to the caller's payload when nothing can be shown: 1004 if notifications
     * are disabled, 1005 if the download record is missing. On success it sends its own event with
     * the same payload object, in addition to the event the caller sends afterwards.
     */
    private void showNotification(final int id, final AdInfo adInfo, JSONObject jsonObject) {
        // 判断一下通知权限是否开启
        if (!PermissionDialogHelper.areNotificationsEnabled()) {
            // 没有通知权限，直接返回
            PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""), 1004);
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
        if (downloadInfo == null) {
            PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""), 1005);
            return;
        }
        // Any existing notification for this id is cancelled before a new item is registered under
        // the same id.
        if (DownloadNotificationManager.getInstance().getNotificationItem(id) != null) {
            DownloadNotificationManager.getInstance().cancelNotification(id);
        }
        AbsNotificationItem item = new DownloadNotificationItem(GlobalConfig.getContext(), id, downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
        item.setCurBytes(downloadInfo.getCurBytes());
        item.setTotalBytes(downloadInfo.getTotalBytes());
        // The item is seeded with the current byte counts and status before registration, so the
        // first notification reflects the record's present state.
        item.refreshStatus(downloadInfo.getStatus(), null, false, false);
        DownloadNotificationManager.getInstance().addNotification(item);
        // 真正弹通知
        item.updateNotification(null, false);
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), jsonObject, adInfo);
    }

    /**
     * Caching happens only when no icon is cached for the id and the download record exists. The
     * icon is keyed by id and uses the record's icon URL, so repeat calls do nothing once an icon
     * is cached.
     */
    public void prepareIcon(final int id) {
        if (NotificationBitmapCache.getInstance().getIcon(id) == null) {
            DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
            if (downloadInfo != null) {
                NotificationBitmapCache.getInstance().cacheIcon(id, downloadInfo.getIconUrl());
            }
        }
    }
}
