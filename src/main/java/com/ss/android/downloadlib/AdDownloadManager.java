/*
 * Coordinates what happens to an ad-linked app download after it starts: which records to keep,
 * which events to report, and how to detect when the app gets installed. The singleton's
 * constructor registers it as the install callback and as the app foreground/background listener.
 * handleDownloadStart resolves the real package name, rebinds and saves the cached ad records, and
 * reports stats. For a matching MIME type it also starts AdCompletionTask, which polls for
 * installation and calls handleInstallCompleted. scheduleTimeoutCheck posts a PendingCheckTask
 * that may report why no install happened and then schedule reportDelayedEvent. Foreground and
 * background changes trigger a rate-limited CacheFlushTask that drops expired records. Shared
 * state is lastFlushTime, pendingTimeoutTask and each record's atomic paused and started flags.
 */
package com.ss.android.downloadlib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.crypto.StringDecoder;

import com.ss.android.downloadad.api.AdDownloadListener;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.AdDownloadController2;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.InstalledAppMatcher;
import com.ss.android.downloadlib.addownload.cleanup.DownloadTracker;
import com.ss.android.downloadlib.addownload.install.InstallRecordManager;
import com.ss.android.downloadlib.complete.DownloadScheduler;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.DownloadStats;
import com.ss.android.downloadlib.jump.InstallHelper;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.policy.AdCheckRunner;
import com.ss.android.downloadlib.policy.AdDownloadClickHandler;
import com.ss.android.downloadlib.policy.CheckResultCallback;
import com.ss.android.downloadlib.policy.DownloadPolicy;
import com.ss.android.downloadlib.policy.ForegroundTracker;
import com.ss.android.downloadlib.policy.PreCheckCallback;
import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadExtraInfo;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IOpenInstallerListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetTrafficManager;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves four callback roles: download listener (scheduleCacheFlush), install result callback
 * (onResult), app switch listener (onAppBackground/onAppForeground) and installer-open listener
 * (onOpenInstaller).
 */
public class AdDownloadManager implements
        AdDownloadListener,
        AppDownloadHelper.InstallCallback,
        AppStatusManager.AppStatusChangeListener,
        IOpenInstallerListener {

    private static String logTag = "";

    /**
     * Wall-clock time of the last flush that was actually scheduled. While it is 0, no flush has
     * been scheduled yet, which selects the longer 8 s initial delay in scheduleCacheFlush.
     */
    private long lastFlushTime;
    /**
     * The most recently scheduled timeout check. It is replaced by scheduleTimeoutCheck and
     * cleared by cancelPendingCheck, which first stamps it so that its eventual run reports a
     * different code.
     */
    private PendingCheckTask pendingTimeoutTask;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed object.
     */
    private static volatile AdDownloadManager instance;

    /**
     * Lazy double-checked singleton. Only the first caller pays for the lock, and the inner null
     * check stops two racing threads from both constructing and registering callbacks.
     */
    public static AdDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null)
                    instance = new AdDownloadManager();
            }
        }
        return instance;
    }

    /**
     * Creating the singleton is what wires this object into AppDownloadHelper and
     * AppStatusManager, so callbacks only arrive after the first getInstance call.
     */
    private AdDownloadManager() {
        AppDownloadHelper.setInstallCallback(this);
        AppStatusManager.getInstance().registerAppSwitchListener(this);
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Decides whether a still-pending (type 1) record may expire. It returns 1 to keep it (too
     * young, still downloading, lost the report race, or the report failed), 0 when the
     * stale-download event has been sent now or earlier, and -1 when the check is disabled, no
     * DownloadInfo exists, or the real status is -3 or -4. flushExpiredAds only considers removal
     * when the result is 0 or below.
     */
    private int tryReportAdStatus(AdInfo record) {
        double _hours = DownloadSetting.obtain(record.getExtraFlag())
                .optDouble(StringDecoder.decode(""), 48.0);
        // A configured window of zero or less turns the check off entirely, so the record counts
        // as removable from the start.
        if(_hours <= 0) {
            return -1;
        }
        // Hours to milliseconds. The default 48 h gives 172,800,000 ms, so a record created 50 h
        // ago passes this check and one created 47 h ago returns 1.
        double expiryMs = _hours * 60 * 60 * 1000;
        long createdAt = record.getCreatedAt();
        long elapsedMs = System.currentTimeMillis() - createdAt;
        if(elapsedMs < expiryMs) {
            return 1;
        }
        // The paused flag doubles as the "already reported" marker, so a record that was reported
        // on an earlier flush is not reported again.
        if(record.paused.get()) {
            return 0;
        }

        DownloadInfo info = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(record.getExtraFlag());
        if(info == null) {
            return -1;
        }

        int status = info.getRealStatus();
        switch(status) {
            case -3:
            case -4:
                return -1;
        }

        // An active download is never treated as stale, whatever its age.
        if(DownloadStatus.isDownloading(status)) {
            return 1;
        }

        // Atomically claims the report, so only one flush thread sends the event for this record.
        // A thread that loses the race keeps the record by returning 1.
        if(!record.paused.compareAndSet(false, true)) {
            return 1;
        }

        try {
            JSONObject extra = new JSONObject();
            fillDownloadInfo(extra, info);
            extra.putOpt(StringDecoder.decode(""), status);
            extra.putOpt(StringDecoder.decode(""), record.getRetryCount());
            extra.putOpt(StringDecoder.decode(""), record.getLinkStr());
            extra.put(StringDecoder.decode(""), record.getOpenCount());
            // Progress is added only when the total is known, which avoids dividing by zero. For
            // example, 30 MB of 120 MB gives 0.25.
            if(info.getTotalBytes() > 0L) {
                double progress = (double) info.getCurBytes() / info.getTotalBytes();
                extra.put(StringDecoder.decode(""), progress);
            }
            // ternary: cancelled -> 1, not cancelled -> 2
            int cancelCode = record.isCancelled() ? 1 : 2;
            extra.put(StringDecoder.decode(""), cancelCode);

            AdEventReporter.getInstance().sendAdEvent(
                    record.getClickButtonTag(), StringDecoder.decode(""), extra, record);
            // Persisting the record keeps the paused flag across restarts, so the event is not
            // re-sent after the cache is restored.
            AdInfoStore.getInstance().saveAd(record);
            return 0;
        } catch(Throwable t) {
            t.printStackTrace();
            return 1;
        }
    }

    @Override
    public void onAppBackground() {
        Logger.d(logTag, StringDecoder.decode(""));
        // Flush type 6 becomes the event code that flushExpiredAds reports for installed records
        // whose click type is not 4.
        scheduleCacheFlush(6);
    }

    @Override
    public void onAppForeground() {
        Logger.d(logTag, StringDecoder.decode(""));
        // The pending timeout check is stamped before flushing, so when it runs it knows the user
        // came back to the app.
        cancelPendingCheck();
        scheduleCacheFlush(5);
    }

    /**
     * Runs only when bit 2 of a download setting is set. It reads a JSON object and possibly an
     * install Intent from the download's temp cache, then lets ForegroundTracker decide after its
     * configured delay. If showing is not allowed, it launches the cached intent itself and
     * records 1, or records 2 when no intent was cached. In both cases it reports a tag chosen by
     * the result.
     */
    @Override
    public void onOpenInstaller(@Nullable final DownloadInfo info, @Nullable final String packageName) {
        if(info == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }
        DownloadSetting settings = DownloadSetting.obtain(info);
        int flags = settings.optInt(StringDecoder.decode(""));
        // Bit test: flags 3 or 2 proceed, while flags 1 or 0 return immediately.
        if((flags & 2) == 0) {
            return;
        }

        // This is a plain cast of whatever is stored in the temp cache, so it is null when nothing
        // was stored under this key.
        final JSONObject extra = (JSONObject) info.getTempCacheData().get(StringDecoder.decode(""));
        PreCheckCallback callback = new PreCheckCallback() {
            @Override
            public void onResult(boolean canShow) {
                if(!canShow) {
                    Intent intent = (Intent) info.getTempCacheData().get(StringDecoder.decode(""));
                    if(intent != null) {
                        // The intent is removed before launching, so a later callback for the same
                        // download cannot launch the installer a second time.
                        info.getTempCacheData().remove(StringDecoder.decode(""));
                        AppInstallHelper.launchInstallIntent(GlobalConfig.getContext(), intent);
                        PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), 1);
                    } else {
                        PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), 2);
                    }
                }

                // The report needs the ad record. Without it, only an error is reported, but the
                // launch above has already happened.
                AdInfo adModel = AdDownloadCache.getInstance().findAdModel(info);
                if(adModel == null) {
                    ErrorReporter.getInstance().reportError(StringDecoder.decode(""));
                } else {
                    String eventTag = canShow
                            ? StringDecoder.decode("")
                            : StringDecoder.decode("");
                    AdEventReporter.getInstance().sendEventWithParams(eventTag, extra, adModel);
                }

                if(canShow) {
                    GlobalConfig.getDefaultExtraConfig();
                    GlobalConfig.getContext();
                }
            }
        };
        ForegroundTracker.obtainInstance().checkWithSettingDelay(callback);
    }

    // checks up to 15 times, 20 s apart, whether the app got installed
    @WorkerThread
    private void pollUntilFinished(AdInfo record) {
        // The first check waits 20 s. After that, at most 14 more sleeps follow, so the whole poll
        // lasts at most 20 + 14 × 20 = 300 s before it gives up.
        SystemClock.sleep(20000L);
        int remaining = 15;
        while(remaining > 0) {
            if(PackageUtils2.isAppInstalledFor(record)) {
                // Stops polling on the first detection. handleInstallCompleted throws on the main
                // thread, so this poll must keep running on a worker, as AdCompletionTask does.
                handleInstallCompleted(record.getPackageName());
                break;
            }
            remaining--;
            // Breaking here skips a pointless final sleep after the fifteenth failed check.
            if(remaining == 0) {
                break;
            }
            SystemClock.sleep(20000L);
        }
    }

    /**
     * Prefers the package name parsed from the saved APK file. If parsing gives a non-empty name
     * that differs from the one stored in DownloadInfo, it reports both names and returns the
     * parsed one. A missing file, a parse failure or an identical name all fall back to the stored
     * name. For example, stored "a.b" and parsed "a.c" send the event and return "a.c".
     */
    public static String resolvePackageName(@NonNull DownloadInfo info, @NonNull AdInfo record) {
        String resolvedPkg = null;
        File apkFile = new File(info.getSavePath(), info.getName());
        if(apkFile.exists()) {
            try {
                PackageInfo pkgInfo = GlobalConfig.getContext().getPackageManager()
                        .getPackageArchiveInfo(apkFile.getAbsolutePath(), AppInstallHelper.getPackageFlags());
                if(pkgInfo != null) {
                    resolvedPkg = pkgInfo.packageName;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        if(!TextUtils.isEmpty(resolvedPkg) && !resolvedPkg.equals(info.getPackageName())) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decode(""), resolvedPkg);
                extra.put(StringDecoder.decode(""), info.getPackageName());
            } catch(JSONException e) {
                e.printStackTrace();
            }
            String eventTag = StringDecoder.decode("");
            String label = StringDecoder.decode("");
            AdEventReporter.getInstance().sendAdEvent(eventTag, label, extra, record);
            return resolvedPkg;
        }
        return info.getPackageName();
    }

    /**
     * Static and synchronized, so it locks on the class and concurrent start notifications are
     * serialized. It acts only on records with download type 1 and switches them to type 2, so a
     * repeated call with the same record returns early. The package name is resolved first because
     * the cache update and the record binding are keyed by URL plus package name.
     */
    @WorkerThread
    public static synchronized void handleDownloadStart(DownloadInfo info, AdInfo record) {
        if(info == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }
        if(record == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }

        // only handle download type 1
        if(record.getDownloadType() != 1) {
            return;
        }

        DownloadScheduler.getInstance().scheduleWithSettingDelay(record);

        String pkgName = resolvePackageName(info, record);
        AdDownloadCache.getInstance().updatePackageName(info.getUrl(), pkgName);
        Map<Long, AdInfo> bundle = AdDownloadCache.getInstance().bindAdModels(info.getUrl(), pkgName);
        // Resetting createdAt makes the expiry windows in flushExpiredAds count from the start of
        // the download, not from when the record was created.
        record.setCreatedAt(System.currentTimeMillis());
        record.setDownloadType(2);
        record.setPackageName(pkgName);
        // The current record is added to the bound set before saving, so it is persisted together
        // with the other records for this URL and package.
        bundle.put(record.getAdId(), record);
        AdInfoStore.getInstance().saveAds(bundle.values());

        // Must run after the save above. It clears the record's appId and saves again, so the
        // appId is reported only once.
        reportInstallStats(record);

        AdDownloadManager2.getInstance().bindDownloadInfo(info, pkgName);

        String apkMime = StringDecoder.decode("");
        // Only downloads of this decoded MIME type get the install poll, the MD5 snapshot and,
        // when the back dialog is enabled, an install record.
        if(apkMime.equals(info.getMimeType())) {
            getInstance().postAdCompletion(record);
            getInstance().saveFileMd5(info, record);
            if(record.isBackDialogEnabled()) {
                InstallRecordManager.getInstance().saveInstallRecord(
                        info.getId(), record.getAdId(), record.getExtraValue(), pkgName, info.getTitle(), record.getLogExtra(), info.getTargetFilePath());
            }
            record.getAdId();
            record.getLogExtra();
        }
    }

    /**
     * Stores the MD5 of the downloaded file in SharedPreferences under the ad id, for
     * computeInstallStatus to compare later. It is skipped when the setting is 0 (default 1), when
     * either argument is null, or when there is no target path.
     */
    public void saveFileMd5(final DownloadInfo info, final AdInfo record) {
        if(info == null || record == null) {
            return;
        }
        int md5Setting = DownloadSetting.obtain(info.getId())
                .optInt(StringDecoder.decode(""), 1);
        if(md5Setting == 0) {
            return;
        }
        final String filePath = info.getTargetFilePath();
        if(TextUtils.isEmpty(filePath)) {
            return;
        }

        // Hashing reads the whole file, so it runs on the executor and not on the caller's thread.
        // An empty MD5 result stores nothing.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String md5 = InstallHelper.getFileMd5(filePath);
                if(TextUtils.isEmpty(md5)) {
                    return;
                }
                // apply() writes asynchronously, so an immediate read elsewhere may not see the
                // value yet.
                GlobalConfig.getContext()
                        .getSharedPreferences(StringDecoder.decode(""), 0)
                        .edit()
                        .putString(String.valueOf(record.getAdId()), md5)
                        .apply();
            }
        });
    }

    /**
     * Sends the download-start statistics. It captures the record's appId (an empty string if
     * unset), clears it on the record and saves, so the appId goes out with the first such event
     * only.
     */
    private static void reportInstallStats(AdInfo record) {
        if(record == null) {
            return;
        }
        String appId = TextUtils.isEmpty(record.getAppId())
                ? "" : record.getAppId();

        DownloadInfo info = Downloader.getInstance(GlobalConfig.getContext())
                .getDownloadInfo(record.getExtraFlag());
        record.setAppId("");
        AdInfoStore.getInstance().saveAd(record);

        JSONObject extra = new JSONObject();
        fillDownloadInfo(extra, info);
        try {
            extra.putOpt(StringDecoder.decode(""), appId);
            int isFromReserve = info.isDownloadFromReserveWifi() ? 1 : 0;
            extra.putOpt(StringDecoder.decode(""), isFromReserve);
        } catch(JSONException e) {
            e.printStackTrace();
        }

        // The cached record looked up by DownloadInfo may differ from the argument. Its open count
        // and its paused and cancelled flags are what get reported.
        AdInfo adInfo = AdDownloadCache.getInstance().findAdModel(info);
        DownloadStats.fillSettingsInfo(extra, info.getId());
        // Failures from here on are caught, so the event below is still sent with whatever fields
        // were filled before the error.
        try {
            extra.put(StringDecoder.decode(""), adInfo.getOpenCount());
            boolean notifEnabled = PermissionDialogHelper.areNotificationsEnabled();
            int notifCode = notifEnabled ? 1 : 2;
            extra.put(StringDecoder.decode(""), notifCode);

            // Added only when both lengths are known. For example, expected 105,000,000 and total
            // 100,000,000 put 5,000,000.
            if(info.getExpectFileLength() > 0L && info.getTotalBytes() > 0L) {
                long diff = info.getExpectFileLength() - info.getTotalBytes();
                extra.put(StringDecoder.decode(""), diff);
            }
            extra.put(StringDecoder.decode(""), info.getTTMd5CheckStatus());
            int paused = adInfo.paused.get() ? 1 : 2;
            extra.put(StringDecoder.decode(""), paused);
            int cancelCode = adInfo.isCancelled() ? 1 : 2;
            extra.put(StringDecoder.decode(""), cancelCode);

            DownloadStats.fillAdExtra(adInfo, extra);
        } catch(Throwable t) {
            t.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extra, record);
    }

    /**
     * Does not remove the task from the executor. It sets the task's lastUpdateTime to now and
     * forgets it. When the task runs, computeTimeoutCode sees the refresh and moves past code
     * 2000.
     */
    public synchronized void cancelPendingCheck() {
        PendingCheckTask task = pendingTimeoutTask;
        if(task != null) {
            PendingCheckTask.refreshTimestamp(task);
            pendingTimeoutTask = null;
        }
    }

    /**
     * Synchronized on the instance and forbidden on the main thread. Its path differs by record
     * state. An unknown package is remembered for later matching. A record whose started flag is
     * already set only notifies its controller. Otherwise the install checks run and the finished
     * event is reported once. Then the install record, the notification and the downloaded file
     * for that package are cleaned up.
     */
    @WorkerThread
    public synchronized void handleInstallCompleted(String packageName) {
        if(TextUtils.isEmpty(packageName)) {
            return;
        }
        if(PackageUtils2.isMainThread()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        AdInfo record = AdDownloadCache.getInstance().getAdModelByTag(packageName);
        if(record == null) {
            // No ad record claims this package. Storing it lets reportDelayedEvent later match it
            // to a record by other means.
            InstalledAppMatcher.getInstance().addInstalledApp(packageName);
            return;
        }

        AdDownloadController2 controller = AdDownloadManager2.getInstance()
                .getControllerByUrl(record.getDownloadUrl());
        if(controller != null) {
            // The controller is notified even when the install was already reported, so its UI
            // state can follow every install broadcast.
            controller.notifyInstalled();
        }
        // started is set by reportFinishedEvent, so a second install notification for the same
        // record stops here.
        if(record.started.get()) {
            return;
        }

        if(DownloadSetting.obtain(record.getExtraFlag()).optInt(StringDecoder.decode("")) == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(record.getExtraFlag());
        }

        final String pkg = packageName;
        final AdInfo checkRecord = record;
        AdCheckRunner checker = new AdCheckRunner();
        JSONObject adSetting = DownloadSettingUtils.getAdSetting(record);
        int settingFlags = adSetting.optInt(StringDecoder.decode(""), 0);
        // Callback logic. When the check passes and install guidance is enabled, a start is
        // attempted. If guidance is off, or the start fails, the record is marked install-pending
        // only when direct install is enabled and the click type is 4. When the check fails, a
        // start is always attempted, and a failure with click type 4 marks it pending.
        CheckResultCallback checkCallback = new CheckResultCallback() {
            @Override
            public void onCheckResult(boolean passed) {
                Logger.d(logTag, StringDecoder.decode("").concat(String.valueOf(passed)));
                if(passed) {
                    // True when guidance is disabled or tryStartDownload returned false. Only then
                    // is the direct-install fallback considered.
                    boolean skipAutoStart = DownloadPolicy.isInstallGuideEnabled(checkRecord)
                            ? !AdDownloadClickHandler.tryStartDownload(pkg, checkRecord)
                            : true;
                    if(skipAutoStart) {
                        if(DownloadPolicy.isDirectInstallEnabled(checkRecord)
                                && checkRecord.getClickType() == 4) {
                            InstallRecordManager.getInstance().markInstallPending(checkRecord);
                        }
                    }
                } else {
                    boolean startFailed = !AdDownloadClickHandler.tryStartDownload(pkg, checkRecord);
                    if(startFailed && checkRecord.getClickType() == 4) {
                        InstallRecordManager.getInstance().markInstallPending(checkRecord);
                    }
                }
            }
        };
        checker.check(record, checkCallback, settingFlags);

        DownloadScheduler.getInstance().scheduleTaskWithSettingDelay(record);

        // This sets the started flag once the package is seen as installed, which makes later
        // calls for this package return at the started check.
        reportFinishedEvent(packageName, record);
        InstallRecordManager.getInstance().removeInstallRecord(packageName);

        // Finds the successful download of this MIME type belonging to the package, so its
        // notification and file can be cleaned up. With no match, the result handler still gets
        // the package with a null download.
        DownloadInfo matched = findDownloadByPackage(
                Downloader.getInstance(GlobalConfig.getContext())
                        .getSuccessedDownloadInfosWithMimeType(StringDecoder.decode("")),
                packageName);
        if(matched != null) {
            int notifSetting = DownloadSetting.obtain(matched.getId())
                    .optInt(StringDecoder.decode(""));
            // The notification is hidden unless this setting equals 1. This is a different setting
            // from the one above, which cancels the notification by the record's extra flag.
            if(notifSetting != 1) {
                DownloadNotificationManager.getInstance().hideNotification(matched.getId());
            }
            AdDownloadManager2.getInstance().handleDownloadResult(matched, packageName);
            DownloadTracker.deleteDownloadFile(matched);
        } else {
            AdDownloadManager2.getInstance().handleDownloadResult(null, packageName);
        }
    }

    /**
     * Returns null when the download has no ad record, so onResult then caches nothing. Otherwise
     * it builds the event from the extra info, the download id and name, and the settings, sends
     * it, and returns the same JSON for caching.
     */
    private JSONObject buildAndReportEvent(DownloadInfo info, DownloadExtraInfo extra) {
        AdInfo record = AdDownloadCache.getInstance().findAdModel(info);
        if(record == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        extra.fillJson(json);
        try {
            json.put(StringDecoder.decode(""), info.getId());
            json.put(StringDecoder.decode(""), info.getName());
        } catch(Throwable t) {
            t.printStackTrace();
        }
        DownloadStats.fillSettingsInfo(json, info.getId());
        String eventTag = StringDecoder.decode("");
        String label = StringDecoder.decode("");
        AdEventReporter.getInstance().sendAdEvent(eventTag, label, json, record);
        return json;
    }

    /**
     * Stamps the record with the current time as its event time and with the free bytes of the
     * data directory via setStartedAt, then posts a PendingCheckTask. Any earlier pending task is
     * stamped and dropped first, so only the latest one is tracked. The reason becomes the task's
     * initial result code.
     */
    public void scheduleTimeoutCheck(DownloadInfo info, AdInfo record, int reason) {
        if(info == null || record == null) {
            return;
        }
        cancelPendingCheck();
        long now = System.currentTimeMillis();
        record.setEventTime(now);
        // A value of -1 or below is later treated by reportIfUnfinished as unknown, and unknown
        // counts as enough space.
        record.setStartedAt(PackageUtils2.getAvailableBytes(Environment.getDataDirectory(), -1L));

        long timeoutMs;
        // Any reason other than 2000 is checked after 2 s. Reason 2000 uses the configured delay
        // (default 120,000 ms), raised to at least 30,000 ms, so a configured 10,000 becomes
        // 30,000. A negative value schedules nothing and leaves the record unsaved.
        if(reason != 2000) {
            timeoutMs = 2000L;
        } else {
            DownloadSetting settings = DownloadSetting.obtain(info.getId());
            long configured = settings.optLong(StringDecoder.decode(""), 120000L);
            if(configured < 0L) {
                return;
            }
            long minMs = 30000L;
            timeoutMs = Math.max(configured, minMs);
        }

        PendingCheckTask task = new PendingCheckTask(record.getAdId(), info.getId(), now, reason);
        TaskExecutor.getInstance().schedule(task, timeoutMs);
        pendingTimeoutTask = task;
        // Saving persists the event time and free-space snapshot, which the task and
        // buildAdEventJson read later.
        AdInfoStore.getInstance().saveAd(record);
    }

    /**
     * Schedules reportDelayedEvent for the ad after a configured delay, default 900,000 ms (15
     * min), but never less than 300,000 ms. For example, 60,000 becomes 300,000. A negative
     * setting disables it. settingId is the download id that PendingCheckTask passes in.
     */
    public void scheduleRetryCheck(final long adId, int settingId) {
        DownloadSetting settings = DownloadSetting.obtain(settingId);
        long delayMs = settings.optLong(StringDecoder.decode(""), 900000L);
        if(delayMs < 0L) {
            return;
        }
        long minDelay = 300000L;
        delayMs = Math.max(delayMs, minDelay);
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                AdDownloadManager.getInstance().reportDelayedEvent(adId);
            }
        }, delayMs);
    }

    /**
     * Later attempt to tie the ad to an app that was installed under a different package name. It
     * does nothing if the record is gone, its package is installed, or the install was already
     * reported. Otherwise it prefers a scored match from InstalledAppMatcher and falls back to an
     * app installed after the record. The score is then -1, which selects the second event tag.
     */
    public void reportDelayedEvent(long adId) {
        try {
            AdInfo record = AdDownloadCache.getInstance().getAdModelById(adId);
            if(record == null) {
                return;
            }
            if(PackageUtils2.isAppInstalledFor(record) || record.started.get()) {
                return;
            }

            Pair<InstalledAppMatcher.InstalledApp, Integer> match = InstalledAppMatcher.getInstance()
                    .matchInstalledApp(record);
            InstalledAppMatcher.InstalledApp app;
            int score;
            if(match != null) {
                app = match.first;
                score = match.second;
            } else {
                app = InstalledAppMatcher.getInstance().findInstalledAfter(record);
                score = -1;
            }
            if(app == null) {
                return;
            }
            // The matched app is dropped from the matcher, so one installed app is never
            // attributed to two ads.
            InstalledAppMatcher.getInstance().removeInstalledApp(app.packageName);

            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decode(""), app.appLabel);
            extra.put(StringDecoder.decode(""), app.packageName);

            if(score != -1) {
                extra.put(StringDecoder.decode(""), score);
                DownloadStats.fillSettingsInfo(extra, record.getExtraFlag());
                String tag = StringDecoder.decode("");
                AdEventReporter.getInstance().sendEventWithExtra(tag, extra, record);
            } else {
                String tag = StringDecoder.decode("");
                AdEventReporter.getInstance().sendEventWithExtra(tag, extra, record);
            }
        } catch(Throwable t) {
            String label = StringDecoder.decode("");
            // Every failure, including JSON errors, is reported as an exception, so this scheduled
            // callback never throws.
            ErrorReporter.getInstance().reportException(t, label);
        }
    }

    /**
     * Sends the finished event at most once per record. It requires that the package is installed
     * and then atomically sets the started flag, so concurrent callers (the install poll, a system
     * broadcast) cannot both report.
     */
    public void reportFinishedEvent(String packageName, AdInfo record) {
        if(record == null) {
            return;
        }
        if(!PackageUtils2.isAppInstalledFor(record)) {
            return;
        }
        // clickType != 4 => code 3, else code 4
        int clickType = record.getClickType();
        int eventCode = (clickType == 4) ? 4 : 3;
        if(record.started.compareAndSet(false, true)) {
            JSONObject json = buildAdEventJson(record, packageName, eventCode);
            AdEventReporter.getInstance().sendAdEvent(
                    record.getClickButtonTag(), StringDecoder.decode(""), json, record);
            AdInfoStore.getInstance().saveAd(record);
        }
    }

    /**
     * Returns the first download whose recorded package name equals the target. Failing that, it
     * returns the first whose APK file on disk parses to that package. The cheap string comparison
     * runs before the file check for each entry. Null or empty input returns null.
     */
    private static DownloadInfo findDownloadByPackage(List<DownloadInfo> infos, String packageName) {
        if(infos == null || infos.isEmpty() || TextUtils.isEmpty(packageName)) {
            return null;
        }
        for(DownloadInfo info : infos) {
            if(info == null) {
                continue;
            }
            if(packageName.equals(info.getPackageName())) {
                return info;
            }
            String targetPath = info.getTargetFilePath();
            if(PackageUtils2.isApkMatchingPackage(GlobalConfig.getContext(), targetPath, packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Adds the download's diagnostic fields to json and returns the same object, so calls can be
     * chained. Null arguments or a setting of 0 (default 1) return it unchanged. Puts stop at the
     * first exception, so a failure leaves a partly filled object.
     */
    public static JSONObject fillDownloadInfo(JSONObject json, DownloadInfo info) {
        if(json == null) {
            return json;
        }
        if(info == null) {
            return json;
        }
        DownloadSetting settings = DownloadSetting.obtain(info.getId());
        if(settings.optInt(StringDecoder.decode(""), 1) == 0) {
            return json;
        }
        try {
            json.put(StringDecoder.decode(""), info.getId());
            json.put(StringDecoder.decode(""), info.getName());
            json.put(StringDecoder.decode(""), info.getCurBytes());
            json.put(StringDecoder.decode(""), info.getTotalBytes());
            json.put(StringDecoder.decode(""), info.getNetworkQuality());
            NetworkQuality currentQuality = NetTrafficManager.getInstance().getCurrentNetworkQuality();
            json.put(StringDecoder.decode(""), currentQuality.name());
            json.put(StringDecoder.decode(""), info.isOnlyWifi() ? 1 : 0);

            json.put(StringDecoder.decode(""), info.isNeedHttpsToHttpRetry() ? 1 : 0);
            json.put(StringDecoder.decode(""), info.isHttpsToHttpRetryUsed() ? 1 : 0);
            json.put(StringDecoder.decode(""), info.getChunkCount());
            json.put(StringDecoder.decode(""), info.getRetryCount());
            json.put(StringDecoder.decode(""), info.getCurRetryTime());

            int retryDelay = info.isNeedRetryDelay() ? 1 : 0;
            json.put(StringDecoder.decode(""), retryDelay);
            boolean backupUsed = info.isBackUpUrlUsed();
            json.put(StringDecoder.decode(""), backupUsed ? 1 : 0);
            // A null exception is written as an empty string, because JSONObject.put with a null
            // value removes the key instead of storing it.
            Object headerException = info.getHeadConnectionException();
            if(headerException == null) {
                headerException = "";
            }
            json.put(StringDecoder.decode(""), headerException);
            json.put(StringDecoder.decode(""), info.isNeedIndependentProcess() ? 1 : 0);
            json.put(StringDecoder.decode(""), info.getTotalRetryCount());
            json.put(StringDecoder.decode(""), info.getCurRetryTimeInTotal());
            json.put(StringDecoder.decode(""), info.getRealDownloadTime());
            json.put(StringDecoder.decode(""), info.getFirstSpeedTime());
            json.put(StringDecoder.decode(""), info.getAllConnectTime());
            json.put(StringDecoder.decode(""), info.getDownloadPrepareTime());
            // Total of the three phases. For example, 8,000 ms downloading, 1,500 ms connecting
            // and 500 ms preparing give 10,000.
            long totalRealTime = info.getRealDownloadTime() + info.getAllConnectTime() + info.getDownloadPrepareTime();
            json.put(StringDecoder.decode(""), totalRealTime);
            boolean chunkUsed = info.isChunkDowngradeRetryUsed();
            json.put(StringDecoder.decode(""), chunkUsed ? 1 : 0);
            boolean chunkRetry = info.isNeedChunkDowngradeRetry();
            json.put(StringDecoder.decode(""), chunkRetry ? 1 : 0);
            json.put(StringDecoder.decode(""), info.getFailedResumeCount());
            int preconnect = info.getPreconnectLevel();
            json.put(StringDecoder.decode(""), preconnect);
            json.put(StringDecoder.decode(""), info.getMd5());
            json.put(StringDecoder.decode(""), info.getExpectFileLength());
            json.put(StringDecoder.decode(""), info.getRetryScheduleCount());

            boolean rwConcurrent = info.isRwConcurrent();
            json.put(StringDecoder.decode(""), rwConcurrent ? 1 : 0);

            // Average speed in MB/s, written only when both parts are positive to avoid dividing
            // by zero. For example, 52,428,800 bytes (50 MB) in 10,000 ms (10 s) gives 5.0.
            double curMb = info.getCurBytes() / 1048576.0;
            double durationSec = info.getRealDownloadTime() / 1000.0;
            if(curMb > 0.0 && durationSec > 0.0) {
                double speed = curMb / durationSec;
                String speedKey = StringDecoder.decode("");
                try {
                    json.put(speedKey, speed);
                } catch(Exception ignored) {}
                String debugTag = logTag;
                String debugPrefix = StringDecoder.decode("");
                String debugSuffix = StringDecoder.decode("");
                Logger.d(debugTag, new StringBuilder(debugPrefix).append(speed).append(debugSuffix).toString());
            }

            // This has its own try block, so a failure querying the download service does not skip
            // the fields that follow.
            try {
                Downloader dl = Downloader.getInstance(GlobalConfig.getContext());
                boolean foreground = dl.isDownloadServiceForeground(info.getId());
                json.put(StringDecoder.decode(""), foreground ? 1 : 0);
            } catch(Exception e) {
                e.printStackTrace();
            }

            // The backup URL count and index are written only when a backup list exists.
            if(info.getBackUpUrls() != null) {
                json.put(StringDecoder.decode(""), info.getBackUpUrls().size());
                json.put(StringDecoder.decode(""), info.getCurBackUpUrlIndex());
            }

            int redownloadCount = DownloadTracker.getInstance().getCount(info.getUrl());
            json.put(StringDecoder.decode(""), redownloadCount);
            json.put(StringDecoder.decode(""), info.getMimeType());

            boolean networkOk = DownloadUtils.isNetworkConnected(GlobalConfig.getContext());
            int networkStatus = networkOk ? 1 : 2;
            json.put(StringDecoder.decode(""), networkStatus);
            json.put(StringDecoder.decode(""), info.getHttpStatusCode());

            // The disk-space fields are gated by their own setting inside putFileSizeInfo.
            putFileSizeInfo(json, info);
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return json;
    }

    /**
     * Adds the available storage and the download's total size in MB, plus their ratio when both
     * are positive. For example, 2,147,483,648 bytes free and 104,857,600 total give 2048.0, 100.0
     * and a ratio of 20.48. It skips the same way as fillDownloadInfo for null arguments or a
     * setting of 0.
     */
    public static JSONObject putFileSizeInfo(JSONObject json, DownloadInfo info) {
        if(json == null) {
            return json;
        }
        if(info == null) {
            return json;
        }
        DownloadSetting settings = DownloadSetting.obtain(info.getId());
        if(settings.optInt(StringDecoder.decode(""), 1) == 0) {
            return json;
        }
        try {
            long available = PackageUtils2.getAvailableSpace(0L);
            long totalSize = info.getTotalBytes();
            double availableMb = available / 1048576.0;
            String availKey = StringDecoder.decode("");
            json.put(availKey, availableMb);
            double totalMb = totalSize / 1048576.0;
            String totalKey = StringDecoder.decode("");
            json.put(totalKey, totalMb);
            if(available > 0L && totalSize > 0L) {
                double ratio = available / (double) totalSize;
                json.put(StringDecoder.decode(""), ratio);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return json;
    }

    /**
     * Classifies how the installed package relates to the download. When both versions are known
     * and differ, it returns 3011 if the installed version is higher, else 3010. For example, APK
     * 120 and installed 121 give 3011. A disabled MD5 setting returns 3001. Otherwise the MD5
     * comparison result is written to json and mapped: 0 to 3000, 1 to 3002, anything else to
     * 3001.
     */
    private int computeInstallStatus(AdInfo info, DownloadInfo dlInfo, String packageName, JSONObject json) {
        int installedVersion = AppInstallHelper.getApkVersionCode(GlobalConfig.getContext(), dlInfo);
        int localVersion = PackageUtils2.getVersionCode(GlobalConfig.getContext(), packageName);
        if(installedVersion > 0 && localVersion > 0) {
            if(installedVersion != localVersion) {
                if(localVersion > installedVersion) {
                    return 3011;
                }
                return 3010;
            }
        }

        DownloadSetting settings = DownloadSetting.obtain(info.getExtraFlag());
        int md5Setting = settings.optInt(StringDecoder.decode(""), 1);
        if(md5Setting != 1) {
            return 3001;
        }

        SharedPreferences sp = GlobalConfig.getContext()
                .getSharedPreferences(StringDecoder.decode(""), 0);
        // The MD5 saved by saveFileMd5 is preferred. The file is hashed again only when none was
        // saved and a DownloadInfo exists.
        String cachedMd5 = sp.getString(String.valueOf(info.getAdId()), null);
        String currentMd5 = cachedMd5;
        if(TextUtils.isEmpty(currentMd5) && dlInfo != null) {
            currentMd5 = InstallHelper.getFileMd5(dlInfo.getTargetFilePath());
        }
        String fileMd5 = InstallHelper.getApkPath(packageName);
        int compareResult = InstallHelper.compareFileMd5(currentMd5, fileMd5);
        try {
            json.put(StringDecoder.decode(""), compareResult);
        } catch(Throwable t) {
        }
        if(compareResult == 0) {
            return 3000;
        }
        if(compareResult == 1) {
            return 3002;
        }
        return 3001;
    }

    /**
     * Rate limit: a request within 120,000 ms of the last scheduled flush is dropped. The first
     * flush ever waits 8 s and later ones wait 2 s. For example, after a flush at t, a request at
     * t+60 s is ignored and one at t+130 s runs 2 s later.
     */
    @Override
    public void scheduleCacheFlush(int opType) {
        long now = System.currentTimeMillis();
        long minGap = 120000L;
        if(now - lastFlushTime < minGap) {
            return;
        }
        long initialDelay = (lastFlushTime > 0L) ? 2000L : 8000L;
        TaskExecutor.getInstance().schedule(new CacheFlushTask(opType), initialDelay);
        lastFlushTime = now;
    }

    /**
     * Decides per record what to drop. Started records expire after the configured hours (default
     * 168 h, or 604,800,000 ms). Type 1 records expire only when tryReportAdStatus returns 0 or
     * below and they are old enough. Type 2 records that are not yet shown are reported and
     * removed once installed, otherwise removed when expired or without a package name. Any other
     * type is removed at once. Removals are collected and applied in one call after the loop.
     */
    @WorkerThread
    private void flushExpiredAds(@NonNull ConcurrentHashMap<Long, AdInfo> cache, int totalFlag) {
        List<Long> toRemove = new ArrayList<>();
        long now = System.currentTimeMillis();

        for(AdInfo ad : cache.values()) {
            if(ad.started.get()) {
                long createdAt = ad.getCreatedAt();
                DownloadSetting settings = DownloadSetting.obtain(ad.getExtraFlag());
                int maxHours = settings.optInt(StringDecoder.decode(""), 168);
                // Computed in int arithmetic. The default 168 gives 604,800,000 ms.
                long maxMs = maxHours * 60 * 60 * 1000;
                if(now - createdAt >= maxMs) {
                    toRemove.add(ad.getAdId());
                }
                continue;
            }

            if(ad.getDownloadType() == 1) {
                int downloadStatus = tryReportAdStatus(ad);
                if(downloadStatus <= 0) {
                    long createdAt = ad.getCreatedAt();
                    DownloadSetting settings = DownloadSetting.obtain(ad.getExtraFlag());
                    int maxHours = settings.optInt(StringDecoder.decode(""), 168);
                    long maxMs = maxHours * 60 * 60 * 1000;
                    if(now - createdAt >= maxMs) {
                        toRemove.add(ad.getAdId());
                    }
                }
                continue;
            }

            if(ad.getDownloadType() == 2) {
                if(ad.isAdShowed()) {
                    continue;
                }
                if(PackageUtils2.isAppInstalledFor(ad)) {
                    int clickType = ad.getClickType();
                    // totalFlag is the flush type, 5 from foreground or 6 from background, unless
                    // the click type forces 4.
                    int eventCode = (clickType == 4) ? 4 : totalFlag;
                    JSONObject json = buildAdEventJson(ad, ad.getPackageName(), eventCode);
                    AdEventReporter.getInstance().sendEventWithObject(json, ad);
                    toRemove.add(ad.getAdId());
                    // An installed app's downloaded file is deleted together with its record.
                    DownloadTracker.deleteFinishedFile(ad);
                    continue;
                }

                long createdAt = ad.getCreatedAt();
                DownloadSetting settings = DownloadSetting.obtain(ad.getExtraFlag());
                int maxHours = settings.optInt(StringDecoder.decode(""), 168);
                long maxMs = maxHours * 60 * 60 * 1000;
                if(now - createdAt >= maxMs) {
                    toRemove.add(ad.getAdId());
                    continue;
                }

                String pkgName = ad.getPackageName();
                if(TextUtils.isEmpty(pkgName)) {
                    toRemove.add(ad.getAdId());
                }
                continue;
            }

            toRemove.add(ad.getAdId());
        }

        AdDownloadCache.getInstance().removeAdModels(toRemove);
    }

    /**
     * Install-result callback. A non-zero status drops one temp cache entry. When the settings
     * define the event array, the reported JSON is kept in the download's temp cache for later
     * callbacks on the same DownloadInfo.
     */
    @Override
    public void onResult(DownloadInfo info, DownloadExtraInfo extra) {
        if(info == null || extra == null) {
            return;
        }
        DownloadSetting settings = DownloadSetting.obtain(info.getId());
        JSONArray eventArray = settings.optJSONArray(StringDecoder.decode(""));
        if(extra.status != 0) {
            info.getTempCacheData().remove(StringDecoder.decode(""));
        }
        if(eventArray != null) {
            JSONObject result = buildAndReportEvent(info, extra);
            if(result != null) {
                info.getTempCacheData().put(StringDecoder.decode(""), result);
            }
        }
    }

    /**
     * The poll blocks for up to 300 s, so it goes to the async executor and not to the caller's
     * thread.
     */
    public void postAdCompletion(final AdInfo info) {
        TaskExecutor.getInstance().executeAsync(new AdCompletionTask(info));
    }

    /**
     * Builds the finished or installed event. It adds the event code, settings, ad extras and the
     * cancelled, deleted and card flags. When a DownloadInfo exists, it also adds download
     * diagnostics, time since the event, and cached extra info. Finally it adds the install status
     * and a derived level: 3000 gives 2, 3001 gives 0, any other status gives 1. An exception
     * anywhere returns what was filled so far.
     */
    private JSONObject buildAdEventJson(AdInfo info, String packageName, int eventCode) {
        JSONObject json = new JSONObject();
        DownloadInfo dlInfo;
        try {
            Downloader dl = Downloader.getInstance(GlobalConfig.getContext());
            dlInfo = dl.getDownloadInfo(info.getExtraFlag());

            json.putOpt(StringDecoder.decode(""), eventCode);
            DownloadStats.fillSettingsInfo(json, info.getExtraFlag());
            DownloadStats.fillAdExtra(info, json);
            int cancelCode = info.isCancelled() ? 1 : 2;
            json.put(StringDecoder.decode(""), cancelCode);
            int deletedCode = info.isDeleted() ? 1 : 2;
            json.put(StringDecoder.decode(""), deletedCode);
            String cardFlag = info.isUseCard()
                    ? StringDecoder.decode("")
                    : StringDecoder.decode("");
            json.putOpt(StringDecoder.decode(""), cardFlag);

            if(dlInfo != null) {
                fillDownloadInfo(json, dlInfo);

                try {
                    json.put(StringDecoder.decode(""), dlInfo.getUninstallResumeCount());
                    // if eventTime > 0, record time since event
                    long eventTime = info.getEventTime();
                    // eventTime comes from scheduleTimeoutCheck. With the default threshold of
                    // 86,400,000 ms (24 h), an elapsed 90,000,000 writes 1 and an elapsed
                    // 3,600,000 writes 0.
                    if(eventTime > 0L) {
                        long elapsed = System.currentTimeMillis() - eventTime;
                        json.put(StringDecoder.decode(""), elapsed);
                        DownloadSetting settings = DownloadSetting.obtain(dlInfo.getId());
                        long threshold = settings.optLong(StringDecoder.decode(""), 86400000L);
                        if(elapsed > threshold) {
                            json.put(StringDecoder.decode(""), 1);
                        } else {
                            json.put(StringDecoder.decode(""), 0);
                        }
                    }
                } catch(Throwable ignored) {
                }

                String extraJson = DownloadUtils.getString(dlInfo.getTempCacheData().get(StringDecoder.decode("")), null);
                if(!TextUtils.isEmpty(extraJson)) {
                    DownloadExtraInfo extra = DownloadExtraInfo.fromJson(extraJson);
                    if(extra != null) {
                        extra.fillJson(json);
                    }
                }
            }

            // This runs even without a DownloadInfo. The version check then has no download to
            // read, and the MD5 falls back to the saved value only.
            int installStatus = computeInstallStatus(info, dlInfo, packageName, json);
            json.put(StringDecoder.decode(""), installStatus);
            if(installStatus == 3000) {
                json.put(StringDecoder.decode(""), 2);
            } else if(installStatus == 3001) {
                json.put(StringDecoder.decode(""), 0);
            } else {
                json.put(StringDecoder.decode(""), 1);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return json;
    }

    /**
     * Reports download speed statistics. The byte values are converted to MB by dividing by
     * 1,048,576, so a gap of 10,485,760 becomes 10.0. Without a cached ad record, only a warning
     * is reported.
     */
    public void reportDownloadSpeedStats(DownloadInfo info, long gap, long size, long time, long speed, long duration, boolean isBusy) {
        AdInfo record = AdDownloadCache.getInstance().findAdModel(info);
        if(record == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.putOpt(StringDecoder.decode(""), gap / 1048576.0);
            json.putOpt(StringDecoder.decode(""), (size - gap) / 1048576.0);
            json.putOpt(StringDecoder.decode(""), speed);
            json.putOpt(StringDecoder.decode(""), isBusy ? 1 : 0);
            json.putOpt(StringDecoder.decode(""), time);
            json.putOpt(StringDecoder.decode(""), (time - size) / 1048576.0);
            json.putOpt(StringDecoder.decode(""), duration);
            DownloadStats.fillBaseInfo(info, json);
            String eventTag = StringDecoder.decode("");
            AdEventReporter.getInstance().sendEventWithParams(eventTag, json, record);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the install poll with the record's auto-download flag raised. The finally block clears
     * the flag even when polling throws.
     */
    public class AdCompletionTask implements Runnable {

        private final AdInfo info;

        public AdCompletionTask(AdInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                info.setAutoDownload(true);
                pollUntilFinished(info);
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                info.setAutoDownload(false);
            }
        }
    }

    /**
     * Reloads the stored records before reading them, so records saved in earlier sessions are
     * also checked. An empty or null cache ends the task. The flush type is passed on as the event
     * code.
     */
    @WorkerThread
    public class CacheFlushTask implements Runnable {

        private final int flushType;

        public CacheFlushTask(int flushType) {
            this.flushType = flushType;
        }

        @Override
        public void run() {
            try {
                AdDownloadCache.getInstance().restoreCache();
                ConcurrentHashMap<Long, AdInfo> cache = AdDownloadCache.getInstance().getAdModels();
                if(cache == null || cache.isEmpty()) {
                    return;
                }
                flushExpiredAds(cache, flushType);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delayed check that reports why an install has not happened. createdTime is the scheduling
     * time. lastUpdateTime stays 0 until cancelPendingCheck stamps it. resultCode starts as the
     * scheduling reason and is overwritten by computeTimeoutCode.
     */
    public static class PendingCheckTask implements Runnable {

        private long adId;
        private int requestType;
        private long createdTime;
        private long lastUpdateTime;
        private int resultCode;

        /**
         * Static entry point that lets the outer class stamp the task through its private method.
         */
        public static void refreshTimestamp(PendingCheckTask task) {
            task.touchTimestamp();
        }

        private void touchTimestamp() {
            lastUpdateTime = System.currentTimeMillis();
        }

        /**
         * A report is always followed by a retry check that looks for an app installed under
         * another name. requestType carries the download id that scheduleRetryCheck reads settings
         * from.
         */
        @Override
        public void run() {
            try {
                boolean shouldRetry = reportIfUnfinished();
                if(shouldRetry) {
                    AdDownloadManager.getInstance().scheduleRetryCheck(adId, requestType);
                }
            } catch(Throwable t) {
                t.printStackTrace();
            }
        }

        private PendingCheckTask(long adId, int requestType, long createdTime, int resultCode) {
            this.adId = adId;
            this.requestType = requestType;
            this.createdTime = createdTime;
            this.resultCode = resultCode;
        }

        /**
         * Returns false, reporting nothing, when the record is gone, already installed, already
         * reported as finished, or has no DownloadInfo. Otherwise it computes the space verdict
         * and the result code, sends the event and returns true.
         */
        public boolean reportIfUnfinished() {
            AdInfo record = AdDownloadCache.getInstance().getAdModelById(adId);
            if(record == null || PackageUtils2.isAppInstalledFor(record)) {
                return false;
            }
            if(record.started.get()) {
                return false;
            }

            DownloadInfo dlInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(record.getExtraFlag());
            if(dlInfo == null) {
                return false;
            }

            long startedAt = record.getStartedAt();
            long totalSpace = PackageUtils2.getTotalSpace(Environment.getDataDirectory());
            // The reserve is the smaller of 524,288,000 bytes and a tenth of the total space. A
            // 100 MB file (104,857,600 bytes) on a 64 GB device needs 104,857,600 × 2.5 +
            // 524,288,000 = 786,432,000 bytes free.
            long reserve = Math.min(524288000L, totalSpace / 10L);
            long fileSize = dlInfo.getTotalBytes();
            double threshold = 2.5;
            double needed = (fileSize > -1L) ? fileSize * threshold + reserve : reserve;
            // If either the free-space snapshot or the file size is unknown, the check counts as
            // passed.
            boolean hasEnoughSpace = startedAt <= -1L || fileSize <= -1L || startedAt >= needed;
            boolean installPrompt = AppDownloadHelper.shouldShowInstallPrompt(GlobalConfig.getContext());

            JSONObject extra = new JSONObject();
            // The result code is assigned only after computeTimeoutCode returns, so during that
            // call resultCode still holds the scheduling reason.
            resultCode = computeTimeoutCode(hasEnoughSpace, record, dlInfo, installPrompt, extra);

            try {
                extra.putOpt(StringDecoder.decode(""), resultCode);
                extra.putOpt(StringDecoder.decode(""), startedAt / 1048576L);
                extra.putOpt(StringDecoder.decode(""), totalSpace / 1048576L);
                if(fileSize > 0L) {
                    extra.putOpt(StringDecoder.decode(""), fileSize / 1048576L);
                }
                // Writes 1 when hasEnoughSpace is true and 2 otherwise.
                int insufficient = hasEnoughSpace ? 1 : 2;
                extra.putOpt(StringDecoder.decode(""), insufficient);
                // The ratio of the free-space snapshot to the file size, for example 786,432,000 /
                // 104,857,600 = 7.5.
                if(startedAt > 0L && fileSize > 0L) {
                    double progress = startedAt / (double) fileSize;
                    extra.put(StringDecoder.decode(""), progress);
                }
                int promptCode = installPrompt ? 1 : 2;
                extra.putOpt(StringDecoder.decode(""), promptCode);
                int cancelCode = record.isCancelled() ? 1 : 2;
                extra.put(StringDecoder.decode(""), cancelCode);
            } catch(Exception e) {
                e.printStackTrace();
            }

            String eventTag = StringDecoder.decode("");
            AdEventReporter.getInstance().sendEventWithExtra(eventTag, extra, record);
            return true;
        }

        /**
         * Checks run in a fixed order and the first hit wins. An invalid MD5 gives 2005 when that
         * check is enabled. A reason other than 2000 returns unchanged. A signature mismatch with
         * the installed package gives 2006. Too little space gives 2002. With no foreground stamp,
         * the code stays 2000. Otherwise it is 2003 without an install prompt, or 2004 with one.
         */
        private int computeTimeoutCode(boolean hasSpace, AdInfo info, DownloadInfo dlInfo, boolean installPrompt, JSONObject json) {
            DownloadSetting settings = DownloadSetting.obtain(dlInfo.getId());
            int md5Setting = settings.optInt(StringDecoder.decode(""), 1);
            if(md5Setting == 1) {
                int md5Status = dlInfo.checkMd5Status();
                try {
                    json.put(StringDecoder.decode(""), md5Status);
                } catch(Throwable t) {
                }
                if(!DownloadUtils.isMd5Valid(md5Status)) {
                    return 2005;
                }
            }
            if(resultCode != 2000) {
                return resultCode;
            }

            int signatureSetting = settings.optInt(StringDecoder.decode(""), 1);
            if(signatureSetting == 1) {
                String pkg = info.getPackageName();
                boolean installed = PackageUtils2.isPackageInstalled(GlobalConfig.getContext(), pkg);
                // Signatures are compared only when the package is already installed, because an
                // install over a different signature cannot succeed.
                if(installed) {
                    Signature[] installedSigs = PackageUtils2.getPackageSignatures(GlobalConfig.getContext(), pkg);
                    Signature[] fileSigs = PackageUtils2.getArchiveSignatures(GlobalConfig.getContext(), dlInfo.getTargetFilePath());
                    boolean sigMatch = PackageUtils2.areSignaturesEqual(fileSigs, installedSigs);
                    if(!sigMatch) {
                        return 2006;
                    }
                }
            }

            if(!hasSpace) {
                return 2002;
            }
            // This is true while cancelPendingCheck has not stamped the task, meaning the user
            // never came back to the app before the timeout.
            if(lastUpdateTime <= createdTime) {
                return 2000;
            }

            try {
                json.put(StringDecoder.decode(""), lastUpdateTime - createdTime);
                // eventTime equals createdTime at scheduling, so this flag is 1 only if a later
                // scheduleTimeoutCheck stamped the record again.
                boolean foundEvent = info.getEventTime() > createdTime;
                int flag = foundEvent ? 1 : 0;
                json.put(StringDecoder.decode(""), flag);
            } catch(Throwable t) {
            }

            if(!installPrompt) {
                return 2003;
            }
            return 2004;
        }
    }
}
