/*
 * Decides how a finished APK download is handed to the user: it can open the system installer,
 * call a vendor install service, or launch the already-installed app, and it reports each outcome
 * as an event. The usual path is install or installWithCallback, then installInternal, then
 * openInstallerIfExists, which runs installDownloadedFile on an IO thread. That method checks the
 * package name, compares versions, builds a content Uri and intent, and ends in
 * launchInstallIntent; its codes 1, 2 and 0 go to sendInstallEvent. Alongside this sit size
 * formatting, filename building and version checks that cache parsed package data on the
 * DownloadInfo, plus hooks on AppDownloadManager.getHost() that may be null.
 */
package com.ss.android.socialbase.appdownloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ss.android.socialbase.appdownloader.contract.DialogBuilderProvider;
import com.ss.android.socialbase.appdownloader.contract.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.contract.ExternalInstallListener;
import com.ss.android.socialbase.appdownloader.contract.InstallCallback;
import com.ss.android.socialbase.appdownloader.contract.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.contract.UriProvider;
import com.ss.android.socialbase.appdownloader.check.DeviceUtils;
import com.ss.android.socialbase.appdownloader.apkinfo.PackageArchiveReader;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装包操作辅助类
 */
public class AppInstallHelper {

    /**
     * Last result of installWithCallback; it starts as 1 before the interceptor runs and is
     * overwritten by the callback. setInstallResult also writes it directly.
     */
    private static int installResult;
    /**
     * Lazily created by ensureNotificationChannel and kept for the process lifetime, so the
     * channel is built and registered only once.
     */
    private static NotificationChannel notificationChannel;

    /**
     * 发送安装事件
     *
     * @param downloadInfo   下载信息，可为 null
     * @param privateEvent   事件中记为 1（true）或 2（false）
     * @param callbackHandle 安装结果
     */
    public static void notifyInstallEvent(DownloadInfo downloadInfo, boolean privateEvent, int callbackHandle) {
        // Public entry to the private event sender; a null downloadInfo makes it a no-op.
        sendInstallEvent(downloadInfo, privateEvent, callbackHandle);
    }

    /**
     * 安装流程入口
     *
     * @param context         上下文
     * @param savedId         下载 ID
     * @param isPrivateEvent  是否私有事件
     * @return 安装结果
     */
    private static int installInternal(final Context context, final int savedId, final boolean isPrivateEvent) {
        // A per-download setting equal to 1 cancels that download's notification before
        // installing.
        boolean isNeedNotifyOpen = DownloadSetting.obtain(savedId).optInt(StringDecoder.decode("")) == 1;

        if (isNeedNotifyOpen) {
            DownloadNotificationManager.getInstance().cancelNotification(savedId);
        }

        // Any activity held by the unknown-source handler is taken out and finished first, so it
        // does not stay on screen over the installer or the next step.
        Activity activity = UnknownSourceInstallHandler.getInstance().takeActivity();
        finishActivity(activity);

        // Setting value 1 (default 0) sends the request through the unknown-source permission
        // check; otherwise the installer is opened directly. Either branch returns that path's int
        // result.
        boolean enableSilent = DownloadSetting.obtain(savedId).optInt(StringDecoder.decode(""), 0) == 1;
        if (enableSilent) {
            return UnknownSourceInstallHandler.getInstance().requestUnknownSourceCheck(context, savedId, isPrivateEvent);
        } else {
            return openInstallerIfExists(context, savedId, isPrivateEvent);
        }
    }

    /**
     * Stores the value in the shared static and echoes it back, so a caller can assign and return
     * in one expression.
     */
    public static int setInstallResult(int installResult) {
        AppInstallHelper.installResult = installResult;
        return installResult;
    }

    /**
     * Thin public wrapper; it skips the interceptor that installWithCallback consults.
     */
    public static int install(Context context, int savedId, boolean isPrivateEvent) {
        return installInternal(context, savedId, isPrivateEvent);
    }

    /**
     * Shared by formatSizeWithFlag: divides by the chosen scale, then picks one of two decoded
     * DecimalFormat patterns and joins the number and unit with a space.
     */
    private static String formatScaled(long size, long scaleDivisor, String unit, boolean forceTwoDecimal) {
        double value = size;
        // A divisor of 1 (plain bytes) leaves the value unchanged.
        if (scaleDivisor > 1) {
            value /= scaleDivisor;
        }
        // The first pattern is used only when the flag is false and the unit matches neither of
        // the two decoded unit strings; every other case uses the second pattern.
        if (!forceTwoDecimal && !StringDecoder.decode("").equals(unit) && !StringDecoder.decode("").equals(unit)) {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            return df.format(value) + " " + unit;
        } else {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            return df.format(value) + " " + unit;
        }
    }

    /**
     * Picks the largest power-of-1024 scale not above size and formats with formatScaledSuffix, so
     * no space is put before the unit. Example: 1536 is below the three larger scales and at least
     * 1024, so index 3 is used and 1536/1024 = 1.5 is formatted with units[3].
     */
    public static String formatSizeText(long size) {
        long[] scales = new long[]{
                1024L * 1024 * 1024 * 1024,
                1024L * 1024 * 1024,
                1024 * 1024,
                1024,
                1
        };
        String[] units = new String[scales.length];
        units[0] = StringDecoder.decode("");
        units[1] = StringDecoder.decode("");
        units[2] = StringDecoder.decode("");
        units[3] = StringDecoder.decode("");
        units[4] = StringDecoder.decode("");

        // Zero and negative sizes return a fixed decoded prefix plus the smallest unit; without
        // this the loop would match no scale and return null.
        if (size < 1) {
            return StringDecoder.decode("") + units[units.length - 1];
        }

        String text = null;
        for (int i = 0; i < scales.length; i++) {
            long scale = scales[i];
            // Scales run from largest to smallest, so the first hit is the biggest unit that gives
            // a value of at least 1.
            if (size >= scale) {
                text = formatScaledSuffix(size, scale, units[i]);
                break;
            }
        }
        return text;
    }

    /**
     * Needs a context and a non-empty save path and file name; it parses the saved file and
     * returns isNewerThanInstalled, which is true when the installed copy is at least as new as
     * the APK. A missing file gives null package info and so false.
     */
    public static boolean isPackageNewer(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath())
                || TextUtils.isEmpty(downloadInfo.getName())) {
            return false;
        }
        PackageInfo apkPkgInfo = getArchivePackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
        return isNewerThanInstalled(context, downloadInfo, apkPkgInfo);
    }

    /**
     * Same as formatSizeWithFlag with the flag set, which always selects the second pattern in
     * formatScaled.
     */
    public static String formatSize(long sizeBytes) {
        return formatSizeWithFlag(sizeBytes, true);
    }

    public static boolean isTrueString(String str) {
        // True only for a non-empty string equal to one decoded constant; the comparison is
        // case-sensitive and null is allowed.
        return !TextUtils.isEmpty(str) && str.equals(StringDecoder.decode(""));
    }

    /**
     * Same scale search as formatSizeText but formats through formatScaled, which puts a space
     * before the unit and lets forceTwoDecimal choose the pattern. Example: 3 * 1024 * 1024 bytes
     * first matches index 2 and gives 3.0 scaled by units[2].
     */
    public static String formatSizeWithFlag(long sizeBytes, boolean forceTwoDecimal) {
        long[] scales = new long[]{
                1024L * 1024 * 1024 * 1024,
                1024L * 1024 * 1024,
                1024 * 1024,
                1024,
                1
        };
        String[] units = new String[scales.length];
        units[0] = StringDecoder.decode("");
        units[1] = StringDecoder.decode("");
        units[2] = StringDecoder.decode("");
        units[3] = StringDecoder.decode("");
        units[4] = StringDecoder.decode("");

        // Values below 1 byte skip the loop, which would otherwise match nothing and return null.
        if (sizeBytes < 1) {
            return StringDecoder.decode("") + units[units.length - 1];
        }

        String text = null;
        for (int i = 0; i < scales.length; i++) {
            long scale = scales[i];
            if (sizeBytes >= scale) {
                text = formatScaled(sizeBytes, scale, units[i], forceTwoDecimal);
                break;
            }
        }
        return text;
    }

    /**
     * Returns a new mutable two-element list on every call, so callers may change it without
     * affecting other callers.
     */
    public static List<String> getDefaultList() {
        List<String> defaultUrls = new ArrayList<>(2);
        defaultUrls.add(StringDecoder.decode(""));
        defaultUrls.add(StringDecoder.decode(""));
        return defaultUrls;
    }

    /**
     * Returns null for empty input and for any text JSONObject cannot parse; enqueueDownload
     * passes that null straight into the task config.
     */
    private static JSONObject parseJsonObject(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (Throwable ignore) {
                // ignore
            }
        }
        return null;
    }

    /**
     * Returns 1 as soon as the install work is queued, before the real outcome is known; that
     * outcome is reported later from the IO task. Returns 2, and reports 2 at once, when the
     * record is missing, the mime type differs from the decoded one, the path or name is empty, or
     * the file is absent.
     */
    public static int openInstallerIfExists(final Context context, final int savedId, final boolean isPrivateEvent) {
        final DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(savedId);
        if (downloadInfo != null && StringDecoder.decode("").equals(downloadInfo.getMimeType())
                && !TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(downloadInfo.getName())) {

            final File savedFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (savedFile.exists()) {
                final DownloadInfo finalDownloadInfo = downloadInfo;
                // The package parsing and intent work run on the IO executor because reading the
                // APK touches the disk.
                DownloadComponentManager.submitIOTask(new Runnable() {
                    @Override
                    public void run() {
                        // The host is told before installDownloadedFile starts, so it can get
                        // ready before any installer screen opens.
                        AppDownloadManager.getHost().prepareInstall();
                        int installCheckResult = installDownloadedFile(context, savedId, isPrivateEvent, finalDownloadInfo, savedFile);
                        // 安装器已打开时通知外部监听
                        if (installCheckResult == 1 && AppDownloadManager.getHost().getInstallerListener() != null) {
                            AppDownloadManager.getHost().getInstallerListener().onOpenInstaller(finalDownloadInfo, null);
                        }
                        notifyInstallEvent(finalDownloadInfo, isPrivateEvent, installCheckResult);
                    }
                });
                return 1;
            }
        }
        // downloadInfo may be null here; sendInstallEvent then returns without sending.
        sendInstallEvent(downloadInfo, isPrivateEvent, 2);
        return 2;
    }

    /**
     * Like formatScaled, but the unit is joined with no space, and the pattern depends only on
     * whether the unit equals one decoded string.
     */
    private static String formatScaledSuffix(long sizeBytes, long unitSize, String unit) {
        double value = sizeBytes;
        if (unitSize > 1) {
            value /= unitSize;
        }
        if (StringDecoder.decode("").equals(unit)) {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            return df.format(value) + unit;
        } else {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            return df.format(value) + unit;
        }
    }

    /**
     * Builds an event payload: the private flag as 1 or 2, the open result code, and the package
     * name parsed from the file, which is null until installDownloadedFile has set it.
     */
    private static void sendInstallEvent(final DownloadInfo downloadInfo, final boolean isPrivateEvent, final int openResult) {
        if (downloadInfo == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            String label = StringDecoder.decode("");
            String label2 = StringDecoder.decode("");
            String label3 = StringDecoder.decode("");
            extra.put(label, isPrivateEvent ? 1 : 2);
            extra.put(label2, openResult);
            extra.put(label3, downloadInfo.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentManager.getEventListener().onEvent(downloadInfo.getId(), StringDecoder.decode(""), extra);
    }

    /**
     * With no host interceptor this is the same as install. Otherwise the result starts at 1 and
     * is replaced only if the interceptor calls onContinue before intercept returns. An
     * interceptor that continues later, or never, makes this return 1.
     */
    public static int installWithCallback(final Context context, final int id, final boolean isNotificationClick) {
        InstallInterceptor interceptor = AppDownloadManager.getHost().getInstallInterceptor();
        if (interceptor == null) {
            return installInternal(context, id, isNotificationClick);
        }
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(id);
        installResult = 1;
        interceptor.intercept(downloadInfo, new InstallCallback() {
            @Override
            public void onContinue() {
                installResult = install(context, id, isNotificationClick);
            }
        });
        return installResult;
    }

    /**
     * Compares with the strict flag off, so an equal installed version counts as newer unless the
     * per-download setting makes the check strict.
     */
    public static boolean isNewerThanInstalled(Context context, DownloadInfo info, PackageInfo apkPkgInfo) {
        return isNewerVersion(context, info, apkPkgInfo, false);
    }

    /**
     * Returns 1 when something was started (installed app, vendor service, rule install or
     * installer), 2 when the mismatch check or a listener blocks the install, and 0 when no intent
     * could be built or launched.
     */
    public static int installDownloadedFile(Context context, int id, boolean isNotificationBarOpen, DownloadInfo downloadInfo, File savedFile) {
        // 文件位于应用数据目录时先执行外部命令
        if (savedFile.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            Process process = null;
            try {
                String command = StringDecoder.decode("") + savedFile.getAbsolutePath();
                process = Runtime.getRuntime().exec(command);
                process.waitFor();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        PackageInfo downloadPkgInfo = null;
        Throwable checkPackageError = null;
        try {
            // Parsing goes through getPackageInfoForFile, so the result is cached on downloadInfo
            // and reused by later calls for the same record.
            downloadPkgInfo = getPackageInfoForFile(downloadInfo, savedFile);
            if (downloadPkgInfo != null) {
                downloadInfo.setFilePackageName(downloadPkgInfo.packageName);
            }
        } catch (Throwable throwable) {
            checkPackageError = throwable;
        }

        // The result listener gets error 2001 wrapping the parse exception when no package info
        // came back, including a null result without an exception; otherwise it gets code 11 with
        // no error.
        if (AppDownloadManager.getHost().getInstallResultListener() != null) {
            if (downloadPkgInfo == null) {
                BaseException baseException = new BaseException(2001, checkPackageError);
                AppDownloadManager.getHost().getInstallResultListener().onDownloadResult(downloadInfo, baseException, baseException.getErrorCode());
            } else {
                AppDownloadManager.getHost().getInstallResultListener().onDownloadResult(downloadInfo, null, 11);
            }
        }

        // When the APK's package differs from the recorded one, reporting always happens, but the
        // install stops with 2 only if a reporter or dialog provider asks to intercept.
        if (interceptPackageMismatch(context, downloadInfo, downloadPkgInfo)) {
            return 2;
        }

        // Behind a bug-fix switch, the parsed package name and version code are cached in temp
        // data so isApkMatchingInstalled can still check the install after the file is deleted.
        if (downloadPkgInfo != null && DownloadSetting.obtain(downloadInfo.getId()).optBugFix(StringDecoder.decode(""))) {
            downloadInfo.getTempCacheData().put(StringDecoder.decode(""), downloadPkgInfo.packageName);
            downloadInfo.getTempCacheData().put(StringDecoder.decode(""), downloadPkgInfo.versionCode);
        }

        final int[] intercepted = new int[1];
        Intent intent = null;
        // When the installed app is at least as new as the APK, its launch intent is used instead
        // of the installer. That intent can be null, which leads to 0 below.
        if (isNewerThanInstalled(context, downloadInfo, downloadPkgInfo)) {
            String pkgName = downloadPkgInfo.packageName;
            intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        } else {
            // The vendor service route is skipped for notification-bar opens; success is recorded
            // in temp cache data and counts as opened.
            if (!isNotificationBarOpen && installViaService(context, id, savedFile)) {
                downloadInfo.getTempCacheData().put(StringDecoder.decode(""), Boolean.TRUE);
                return 1;
            }
            intent = buildInstallIntent(context, downloadInfo, savedFile, isNotificationBarOpen, intercepted);
        }

        // A null intent came either from an intercepting listener (reported as 2) or from a
        // missing launch intent or Uri (reported as 0).
        if (intent == null) {
            if (intercepted[0] == 1) {
                return 2;
            }
            return 0;
        }

        // The context may not be an activity, so a new task is required to start an activity from
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For downloads with a link mode above 0, a per-download setting of 1 adds a boolean extra
        // to the intent.
        if (downloadInfo.getLinkMode() > 0 && DownloadSetting.obtain(downloadInfo.getId()).optInt(StringDecoder.decode(""), 0) == 1) {
            intent.putExtra(StringDecoder.decode(""), true);
        }

        if (intercepted[0] == 0
                && AppDownloadHelper.tryRuleInstall(context, downloadInfo, intent, isNotificationBarOpen)) {
            return 1;
        }

        return launchInstallIntent(context, intent);
    }

    /**
     * Returns the cached version code when it is above 0. Otherwise it parses the saved APK and
     * caches the result through setAppVersionCode. Returns 0 for missing arguments, a missing file
     * or a parse failure.
     */
    public static int getApkVersionCode(Context context, DownloadInfo downloadInfo) {
        if (context != null && downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getSavePath())
                && !TextUtils.isEmpty(downloadInfo.getName())) {
            int versionCode = downloadInfo.getAppVersionCode();
            if (versionCode > 0) {
                return versionCode;
            } else {
                try {
                    PackageInfo apkPkgInfo = getArchivePackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
                    if (apkPkgInfo != null) {
                        versionCode = apkPkgInfo.versionCode;
                        downloadInfo.setAppVersionCode(versionCode);
                        return versionCode;
                    }
                } catch (Throwable throwable) {
                    // ignore
                }
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static String getDefaultDownloadPath() {
        return DownloadUtils.getDownloadPath();
    }

    /**
     * True when the first decoded key is true, or when the second key is present and false; a
     * missing second key counts as true there. Empty or invalid JSON gives false.
     */
    public static boolean isSilentInstallEnabled(String settingJsonStr) {
        if (TextUtils.isEmpty(settingJsonStr)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(settingJsonStr);
            return jsonObject.optBoolean(StringDecoder.decode(""), false) || !jsonObject.optBoolean(StringDecoder.decode(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only API 26 and above have NotificationChannel, and callers must check the level. The
     * channel is silent and shows no badge.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static String ensureNotificationChannel(@NonNull Context context) {
        try {
            // Creation runs once; if it throws, the field may stay set or null and the error is
            // only printed.
            if (notificationChannel == null) {
                String channelName = StringDecoder.decode("");
                String channelDes = StringDecoder.decode("");
                notificationChannel = new NotificationChannel(channelName, channelDes, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The decoded channel id is returned even if creation failed, so callers cannot tell
        // success from this value.
        return StringDecoder.decode("");
    }

    /**
     * A host app installer gets the first try; if it is absent, returns false or throws, the
     * intent goes to startActivity. Returns 1 on success and 0 if that start also throws.
     */
    public static int launchInstallIntent(Context context, Intent intent) {
        try {
            if (AppDownloadManager.getHost().getAppInstaller() != null && AppDownloadManager.getHost().getAppInstaller().installApp(intent)) {
                return 1;
            }
        } catch (Throwable throwable) {
            // ignore
        }
        try {
            context.startActivity(intent);
            return 1;
        } catch (Throwable throwable) {
            return 0;
        }
    }

    /**
     * Checks only when the APK was parsed and its package differs from the record. A null recorded
     * name also counts as a difference, because equals on null is false.
     */
    public static boolean interceptPackageMismatch(Context context, DownloadInfo downloadInfo, PackageInfo downloadPkgInfo) {
        if (downloadPkgInfo != null && !downloadPkgInfo.packageName.equals(downloadInfo.getPackageName())) {
            DownloadEventReporter eventReporter = AppDownloadManager.getHost().getEventReporter();
            if (eventReporter != null) {
                eventReporter.onPackageNameSet(downloadInfo.getId(), 8, downloadInfo.getPackageName(), downloadPkgInfo.packageName, "");
                // A pending install on the reporter side blocks this install; the notification
                // listener is then not told.
                if (eventReporter.hasPendingInstall()) {
                    return true;
                }
            }
            // The per-download notification listener is told about code 8. It can block the
            // install only when the host's dialog provider is also an ExternalInstallListener with
            // intercept enabled.
            IDownloadNotificationEventListener eventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
            if (eventListener != null) {
                eventListener.onNotificationEvent(8, downloadInfo, downloadPkgInfo.packageName, "");
                DialogBuilderProvider dialogBuilderProvider = AppDownloadManager.getHost().getDialogBuilderProvider();
                if (dialogBuilderProvider instanceof ExternalInstallListener) {
                    ExternalInstallListener cancelListener = (ExternalInstallListener) dialogBuilderProvider;
                    if (cancelListener.isInterceptEnabled()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the service was actually started. A setting of 1, which is also the
     * default, keeps the normal installer and returns false at once.
     */
    public static boolean installViaService(Context context, int savedId, File savedFile) {
        boolean useDefaultInstaller = DownloadSetting.obtain(savedId).optInt(StringDecoder.decode(""), 1) == 1;
        if (useDefaultInstaller) {
            return false;
        }
        // 仅在特定设备上通过指定服务安装
        if (DeviceUtils.isVendorRomA() || DeviceUtils.isVendorRomB()) {
            String pkgName = StringDecoder.decode("");
            String pkgClass = StringDecoder.decode("");
            String params = StringDecoder.decode("");
            if (SystemUtils.checkServiceExists(context, pkgName, pkgClass)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkgName, pkgClass));
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecoder.decode(""), 0);
                // The second int extra is 1 << 8, which is 256; the other extras pass the file
                // path and a decoded parameter string.
                bundle.putInt(StringDecoder.decode(""), 1 << 8);
                bundle.putString(StringDecoder.decode(""), savedFile.getPath());
                bundle.putString(StringDecoder.decode(""), params);
                intent.putExtras(bundle);
                try {
                    context.startService(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * The flags given to every getPackageInfo call in this class and to archive parsing: 16384
     * when the host asks to match uninstalled packages, else 0.
     */
    public static int getPackageFlags() {
        if (AppDownloadManager.getHost().shouldMatchUninstalled()) {
            return 16384;
        }
        return 0;
    }

    /**
     * Tries the per-download provider first, and the host UriProvider only when there is no
     * per-download provider. Errors from either are ignored and treated as null.
     */
    public static Uri getApkUri(int downloadId, IDownloadFileUriProvider downloadFileUriProvider, Context context, String authorities, File file) {
        Uri apkUri = null;
        if (downloadFileUriProvider != null) {
            try {
                apkUri = downloadFileUriProvider.getUriForFile(authorities, file.getAbsolutePath());
            } catch (Throwable throwable) {
                // ignore
            }
        } else {
            UriProvider uriProvider = AppDownloadManager.getHost().getUriProvider();
            if (uriProvider != null) {
                try {
                    apkUri = uriProvider.getUri(downloadId, authorities, file.getAbsolutePath());
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
        if (apkUri == null) {
            try {
                // Below API 24, or with no authority, a plain file Uri is used; otherwise
                // FileProvider must map the file under the authority. A throw there leaves the
                // result null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || TextUtils.isEmpty(authorities)) {
                    apkUri = Uri.fromFile(file);
                } else {
                    apkUri = FileProvider.getUriForFile(context, authorities, file);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return apkUri;
    }

    /**
     * Returns null when no Uri can be made or a listener intercepts. intercepted[0] is set to 1
     * only in the intercept case, and only when a Uri was built; it lets the caller tell the two
     * null cases apart.
     */
    private static Intent buildInstallIntent(Context context, DownloadInfo downloadInfo, @NonNull File file, boolean isNotificationBarOpen, int[] intercepted) {
        IDownloadFileUriProvider downloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
        String authorities = AppDownloadManager.getHost().getAuthority();
        Uri apkUri = getApkUri(downloadInfo.getId(), downloadFileUriProvider, context, authorities, file);
        if (apkUri == null) {
            return null;
        }

        Intent intent = new Intent(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the installer reads the file through a content Uri, so read permission
            // on that Uri is granted.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(apkUri, StringDecoder.decode(""));

        boolean shouldScheduleOpen = false;
        DownloadEventReporter eventReporter = AppDownloadManager.getHost().getEventReporter();
        if (eventReporter != null) {
            shouldScheduleOpen = eventReporter.shouldInterceptInstall(downloadInfo.getId(), isNotificationBarOpen);
        }

        // If a notification listener exists, its answer replaces the reporter's answer instead of
        // combining with it.
        IDownloadNotificationEventListener eventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (eventListener != null) {
            shouldScheduleOpen = eventListener.interceptAfterNotificationSuccess(isNotificationBarOpen);
        }

        intercepted[0] = shouldScheduleOpen ? 1 : 0;
        if (shouldScheduleOpen) {
            return null;
        }
        return intent;
    }

    /**
     * True when pkgName equals the recorded package. Otherwise, if a file name is known, the APK
     * or cached data is checked against the installed version. downloadInfo must not be null.
     */
    public static boolean isPackageInstalledFor(DownloadInfo downloadInfo, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        if (!TextUtils.isEmpty(downloadInfo.getPackageName()) && pkgName.equals(downloadInfo.getPackageName())) {
            return true;
        }
        // 本次pkgName并没有在info中被保存，所以需要二次校验，校验方法是找到包名相同的local文件，读取fileinfo，对比versioncode
        if (!TextUtils.isEmpty(downloadInfo.getName())) {
            return isApkMatchingInstalled(DownloadComponentManager.getAppContext(), downloadInfo, pkgName);
        }
        return false;
    }

    /**
     * True only when the package names match and the installed version code equals the APK's
     * exactly. Any exception inside gives false.
     */
    public static boolean isApkMatchingInstalled(Context context, DownloadInfo downloadInfo, String pkgName) {
        if (context == null) {
            return false;
        }
        try {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (file.exists()) {
                // Logs the file name, size and URL before parsing, using decoded tag and label
                // strings.
                Log.e(StringDecoder.decode(""), StringDecoder.decode("")+ downloadInfo.getName() + StringDecoder.decode("") + file.length()+StringDecoder.decode("")+ downloadInfo.getUrl());
                PackageInfo downloadPkgInfo = getPackageInfoForFile(downloadInfo, file);
                if (downloadPkgInfo != null) {
                    if (!downloadPkgInfo.packageName.equals(pkgName)) {
                        return false;
                    }
                    int apkVersionCode = downloadPkgInfo.versionCode;
                    PackageInfo pkgInfo = null;
                    try {
                        pkgInfo = context.getPackageManager().getPackageInfo(pkgName, getPackageFlags());
                    } catch (PackageManager.NameNotFoundException e) {
                        // ignore
                    }
                    if (pkgInfo != null && apkVersionCode == pkgInfo.versionCode) {
                        return true;
                    }
                }
            } else if (DownloadSetting.obtain(downloadInfo.getId()).optBugFix(StringDecoder.decode(""))) {
                String cachedPkgName = DownloadUtils.getString(downloadInfo.getTempCacheData().get(StringDecoder.decode("")), null);
                int cachedVersionCode = DownloadUtils.getInt(downloadInfo.getTempCacheData().get(StringDecoder.decode("")), 0);
                if (cachedPkgName == null || TextUtils.isEmpty(cachedPkgName)) {
                    return false;
                }
                if (!cachedPkgName.equals(pkgName)) {
                    return false;
                }
                PackageInfo pkgInfo = null;
                try {
                    pkgInfo = context.getPackageManager().getPackageInfo(pkgName, getPackageFlags());
                } catch (PackageManager.NameNotFoundException e) {
                    // ignore
                }
                if (pkgInfo != null && cachedVersionCode == pkgInfo.versionCode) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * False when the APK was not parsed or its package is not installed. Otherwise the APK version
     * is compared with the installed one: by default true when apk <= installed, and strict apk <
     * installed when the flag is set or the setting equals 1. Example: APK 5 and installed 5 gives
     * true by default, false when strict.
     */
    public static boolean isNewerVersion(Context context, DownloadInfo downloadInfo, PackageInfo apkPkgInfo, boolean incluesSameVersion) {
        if (apkPkgInfo == null) {
            return false;
        }
        String pkgName = apkPkgInfo.packageName;
        int versionCode = apkPkgInfo.versionCode;
        if (downloadInfo != null) {
            // As a side effect, the APK's version code is saved on the record, which
            // getApkVersionCode and shouldUpdate later read.
            downloadInfo.setAppVersionCode(versionCode);
        }
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, getPackageFlags());
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        if (pkgInfo == null) {
            return false;
        }
        int installedVersionCode = pkgInfo.versionCode;
        if (incluesSameVersion) {
            return versionCode < installedVersionCode;
        } else {
            boolean enableEqualsLocalVersion = false;
            if (downloadInfo != null) {
                enableEqualsLocalVersion = DownloadSetting.obtain(downloadInfo.getId()).optInt(StringDecoder.decode(""), 0) == 1;
            }
            if (enableEqualsLocalVersion) {
                return versionCode < installedVersionCode;
            } else {
                return versionCode <= installedVersionCode;
            }
        }
    }

    public static boolean shouldUpdate(Context context, DownloadInfo downloadInfo) {
        return shouldUpdate(context, downloadInfo, true);
    }

    /**
     * With a known recorded version, or when file checks are off, the recorded version is compared
     * with the installed one using the same equal-version setting. Otherwise the saved file is
     * parsed. Example: recorded 0, file checks off, installed 3: 0 <= 3 gives true.
     */
    public static boolean shouldUpdate(Context context, DownloadInfo downloadInfo, boolean isNeedCheckFile) {
        if (downloadInfo == null) {
            return false;
        }
        String pkgName = downloadInfo.getPackageName();
        int appVersionCode = downloadInfo.getAppVersionCode();
        if (appVersionCode > 0 || !isNeedCheckFile) {
            PackageInfo pkgInfo = null;
            try {
                pkgInfo = context.getPackageManager().getPackageInfo(pkgName, getPackageFlags());
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
            if (pkgInfo == null) {
                return false;
            }
            int versionCode = pkgInfo.versionCode;
            boolean enableEqualsLocalVersion = DownloadSetting.obtain(downloadInfo.getId()).optInt(StringDecoder.decode(""), 0) == 1;
            if (enableEqualsLocalVersion) {
                return appVersionCode < versionCode;
            } else {
                return appVersionCode <= versionCode;
            }
        } else {
            return isPackageNewer(context, downloadInfo);
        }
    }

    /**
     * Returns null for an empty path or name or a missing file, and otherwise goes through the
     * cached parse in getPackageInfoForFile.
     */
    public static PackageInfo getArchivePackageInfo(Context context, DownloadInfo downloadInfo, String downloadPath, String fileName) {
        if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(downloadPath, fileName);
        if (!file.exists()) {
            return null;
        }
        Log.e(StringDecoder.decode(""),  StringDecoder.decode("") + file.getPath() + StringDecoder.decode("") + file.length());
        return getPackageInfoForFile(downloadInfo, file);
    }

    /**
     * Get the file name from a URL
     */
    public static String getFileNameFromUrl(String uriString, String uri_filename, String contentDisposition, boolean varExist) {
        // An empty input returns an empty string before Uri.parse is reached.
        if (TextUtils.isEmpty(uriString)) {
            return "";
        }

        Uri uri1 = Uri.parse(uriString);
        String filename = "";

        // When varExist is true, a given uri_filename wins. Otherwise the last path segment is
        // used, unless it is empty or contains the decoded token, in which case a decoded default
        // is used.
        if (varExist) {
            if (TextUtils.isEmpty(uri_filename)) {
                if (TextUtils.isEmpty(uri1.getLastPathSegment()) || uri1.getLastPathSegment().contains(StringDecoder.decode(""))) {
                    filename = StringDecoder.decode("");
                } else {
                    filename = uri1.getLastPathSegment();
                }
            } else {
                filename = uri_filename;
            }
        } else {
            // When varExist is false, the path segment is preferred, then uri_filename, then the
            // decoded default.
            if (TextUtils.isEmpty(uri1.getLastPathSegment()) || uri1.getLastPathSegment().contains(StringDecoder.decode(""))) {
                filename = "";
            } else {
                filename = uri1.getLastPathSegment();
            }
            if (TextUtils.isEmpty(filename)) {
                if (TextUtils.isEmpty(uri_filename)) {
                    filename = StringDecoder.decode("");
                } else {
                    filename = uri_filename;
                }
            }
        }

        // 按需追加后缀
        if (isTrueString(contentDisposition)) {
            if (!filename.endsWith(StringDecoder.decode(""))) {
                filename += StringDecoder.decode("");
            }
        }
        return filename;
    }

    /**
     * Returns an empty string when there is no setting or no object; otherwise it returns the
     * built string, which is empty if the format string is empty.
     */
    public static String buildFileName(String filename, DownloadSetting setting) {
        if (setting != null) {
            JSONObject filenameJsonObj = setting.optJSONObject(StringDecoder.decode(""));
            if (filenameJsonObj != null) {
                String fmtStr = filenameJsonObj.optString(StringDecoder.decode(""));
                // One leading marker character is removed before the format string is used.
                if (!TextUtils.isEmpty(fmtStr) && fmtStr.startsWith(StringDecoder.decode(""))) {
                    fmtStr = fmtStr.substring(1);
                }
                if (!TextUtils.isEmpty(fmtStr)) {
                    // Without the decoded placeholder the name is appended. With it, String.format
                    // fills it in, and if formatting throws the raw format string is kept.
                    if (!fmtStr.contains(StringDecoder.decode(""))) {
                        fmtStr += filename;
                    } else {
                        try {
                            fmtStr = String.format(fmtStr, filename);
                        } catch (Throwable throwable) {
                            // ignore
                        }
                    }
                    // Keeps only the last 255 characters. Example: a 300-character result drops
                    // its first 45 characters, so the end of the name is kept.
                    if (fmtStr.length() > 255) {
                        fmtStr = fmtStr.substring(fmtStr.length() - 255);
                    }
                    return fmtStr;
                }
                return fmtStr;
            }
        }
        return "";
    }

    /**
     * Reads one decoded boolean key from the extra JSON; empty or invalid JSON gives false.
     */
    public static boolean isAutoInstallEnabled(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject extraJson = new JSONObject(extra);
            return extraJson.optBoolean(StringDecoder.decode(""), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps download status to an install status: 0 to 0, -2 to 2, 1 to 4, downloading or 11 to 1,
     * finished to 3, anything else to 0. The exact matches are checked before the downloading and
     * finished helpers, so they take priority.
     */
    public static int toInstallStatus(int downloadStatus) {
        if (downloadStatus == 0) {
            return 0;
        } else if (downloadStatus == -2) {
            return 2;
        } else if (downloadStatus == 1) {
            return 4;
        } else if (DownloadStatus.isDownloading(downloadStatus) || downloadStatus == 11) {
            return 1;
        } else if (DownloadStatus.isDownloadOver(downloadStatus)) {
            return 3;
        }
        return 0;
    }

    /**
     * Returns false below API 21, for a null context, or on any error. Otherwise it compares a
     * color resource with the first color of a styled attribute set from a theme resource.
     */
    public static boolean isThemeColorDefault(Context context) {
        if (Build.VERSION.SDK_INT <= 20 || context == null) {
            return false;
        }
        TypedArray a = null;
        try {
            int colorId = AppDownloadSettings.directResId();
            int color = context.getResources().getColor(colorId);
            int[] attrs = new int[]{AppDownloadSettings.firstResIdInPackage(), AppDownloadSettings.secondResIdInPackage()};
            a = context.obtainStyledAttributes(AppDownloadSettings.appPackageResId(), attrs);
            int systemColor = a.getColor(0, 0);
            return color == systemColor;
        } catch (Throwable throwable) {
            return false;
        } finally {
            try {
                if (a != null) {
                    // The TypedArray is recycled in finally so it is released whether the compare
                    // succeeds or throws.
                    a.recycle();
                }
            } catch (Throwable throwable) {
                // ignore
            }
        }
    }

    /**
     * Copies fields of the DownloadInfo into a task config, each getter going to the setter on its
     * line, and hands it to the host. hasReplace goes to setSkipExisting, and externalOnlyWifi is
     * ORed with isOnlyWifi into setShowDialog.
     */
    public static void enqueueDownload(DownloadInfo info, boolean hasReplace, boolean externalOnlyWifi) {
        DownloadTaskConfig taskConfig = new DownloadTaskConfig(DownloadComponentManager.getAppContext(), info.getUrl())
                .setTag(info.getTitle())
                .setChannel(info.getName())
                .setDownloadUrl(info.getSavePath())
                .setEnabled(info.isShowNotification())
                .setAutoOpen(info.isAutoInstallWithoutNotification())
                .setShowDialog(info.isOnlyWifi() || externalOnlyWifi)
                .setSavePath(info.getExtra())
                .setFileSuffix(info.getMimeType())
                .setHttpHeaders(info.getExtraHeaders())
                .setRetryOnFailure(true)
                .setMaxConnection(info.getRetryCount())
                .setThreadCount(info.getBackUpUrlRetryCount())
                .setAllowedTypes(info.getBackUpUrls())
                .setMinChunkSize(info.getMinProgressTimeMsInterval())
                .setMaxRetryTimes(info.getMaxProgressCount())
                .setSkipExisting(hasReplace)
                .setInstallAfterDownload(info.isNeedHttpsToHttpRetry())
                .setTitle(info.getPackageName())
                .setDescription(info.getMd5())
                .setDelayMillis(info.getExpectFileLength())
                .setAllowResume(info.isNeedDefaultHttpServiceBackUp())
                .setForceRedownload(info.isNeedReuseFirstConnection())
                .setPersistent(info.isNeedIndependentProcess())
                .setEnqueueType(info.getEnqueueType())
                .setShowProgress(info.isForce())
                .setAllowMobileData(info.isHeadConnectionAvailable())
                .setDebugMode(info.isNeedRetryDelay())
                .setCookie(info.getRetryDelayTimeArray())
                .setExtraJson(parseJsonObject(info.getDownloadSettingString()))
                .setExtraInfo(info.getIconUrl())
                .setExecutorGroup(info.getExecutorGroup()).setSilentInstall(info.isAutoInstall());
        AppDownloadManager.getHost().enqueue(taskConfig);
    }

    /**
     * Ignores null and already finishing activities; an exception from finish is only printed.
     */
    public static void finishActivity(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a DownloadInfo, a parsed result is stored on it and reused. A null result is also
     * stored, so the file is parsed again on the next call; without a DownloadInfo the file is
     * parsed every time.
     */
    public static PackageInfo getPackageInfoForFile(DownloadInfo info, File file) {
        if (info == null) {
            return PackageArchiveReader.getPackageInfo(DownloadComponentManager.getAppContext(), file, AppInstallHelper.getPackageFlags());
        }
        PackageInfo pkgInfo = info.getPackageInfo();
        if (pkgInfo == null) {
            pkgInfo = PackageArchiveReader.getPackageInfo(DownloadComponentManager.getAppContext(), file, AppInstallHelper.getPackageFlags());
            info.setPackageInfo(pkgInfo);
        }
        return pkgInfo;
    }

    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds half up for positive
     * values. Example: 10dp at density 2.05 is 20.5, plus 0.5 is 21.0, giving 21.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
