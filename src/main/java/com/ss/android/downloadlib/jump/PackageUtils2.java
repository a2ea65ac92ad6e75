/*
 * Static helpers the download code uses to query the PackageManager about installed apps and APK
 * archives on disk, compare versions and signatures, check storage space, and build or copy JSON.
 * Many methods catch their own exceptions and return a sentinel (false, null, "", -1, or -2 from
 * compareVersions) instead of throwing. isPackageInstalled and hasResolvableActivity fall back to
 * GlobalConfig.getContext() when given a null Context. The install checks also read GlobalConfig's
 * extra JSON and click listener, so GlobalConfig must be set up first. checkInstallStatus,
 * isVersionSatisfied and compareVersions form one chain that turns a package name and a required
 * version into an install status.
 */
package com.ss.android.downloadlib.jump;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ss.android.download.api.config.DownloadClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.InstallCheckResult;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtils2 {

    private static Object[] sPool = new Object[73];

    private static Object[] mLock = new Object[0];

    /**
     * Reads the signing certificates of an APK file that is not installed. Returns null if the
     * archive cannot be parsed or anything throws.
     */
    public static Signature[] getArchiveSignatures(Context context, String str) {
        try {
            // 64 = PackageManager.GET_SIGNATURES
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(str, 64);
            if (packageArchiveInfo != null) {
                return packageArchiveInfo.signatures;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    public static boolean fileExists(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new File(str).exists();
        }
        return false;
    }

    public static Drawable getAppIcon(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                return packageManager.getApplicationInfo(str, 0).loadIcon(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * Same as getArchiveSignatures but for an installed package; a missing package is caught and
     * gives null.
     */
    public static Signature[] getPackageSignatures(Context context, String str) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 64);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * True only when the archive parses, its package is installed, and the archive's versionCode
     * is not above the installed one. Example: archive 120, installed 120 gives true; installed
     * 110 gives false. A missing file or package also gives false.
     */
    public static boolean isArchiveNotNewer(Context context, String str) {
        boolean result = false;
        if (context != null && str != null && !TextUtils.isEmpty(str)) {
            try {
                File file = new File(str);
                if (file.exists()) {
                    PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                    if (packageArchiveInfo == null) {
                        return false;
                    }
                    String packageName = packageArchiveInfo.packageName;
                    int versionCode = packageArchiveInfo.versionCode;
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (packageInfo != null && versionCode <= packageInfo.versionCode) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isPackageInstalled(Context context, String str) {
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        if (context == null || TextUtils.isEmpty(str)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // A missing package throws NameNotFoundException, which the catch turns into false.
            return packageManager.getPackageInfo(str, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static File getExternalDownloadFile(Context context, String str) {
        // getExternalFilesDir(null) is the app's files folder under Android/data/<own package>;
        // going up two levels reaches Android/data, so the result is Android/data/<str>.
        File parentFile = context.getExternalFilesDir(null).getParentFile();
        String parentPath = parentFile != null ? parentFile.getParent() : null;
        File file = new File(parentPath + File.separator + str);
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + file.toString());
        return file;
    }

    /**
     * Returns null when the package has no launcher activity or is not installed.
     */
    public static Intent getLaunchIntent(Context context, String str) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
        if (launchIntentForPackage == null) {
            return null;
        }
        if (!launchIntentForPackage.hasCategory(StringDecoder.decode(""))) {
            launchIntentForPackage.addCategory(StringDecoder.decode(""));
        }
        launchIntentForPackage.setPackage(null);
        // NEW_TASK lets a non-Activity context start the intent; RESET_TASK_IF_NEEDED brings an
        // existing task of that app back to its launch state.
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launchIntentForPackage;
    }

    public static boolean hasFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    public static String getVersionName(Context context, String str) {
        PackageInfo packageInfo;
        if (context == null || TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        // The empty string is the result for a null context, an empty name, or a package that is
        // not installed.
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public static long getLongFromJson(JSONObject json, String str) {
        return JsonUtils.optLong(json, str);
    }

    public static int getVersionCode(Context context, String str) {
        PackageInfo packageInfo;
        if (context == null || TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        // -1 marks a null context, an empty name, or a package that is not installed.
        return -1;
    }

    public static JSONObject mergeJson(JSONObject json, JSONObject other) {
        return JsonUtils.mergeJson(json, other);
    }

    @WorkerThread
    public static boolean isApkNewerThanInstalled(String str) {
        Context context = GlobalConfig.getContext();
        if (TextUtils.isEmpty(str) || !isPackageInstalled(context, str)) {
            return false;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Under scoped storage the shared external directory cannot be checked
        if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 0 && Build.VERSION.SDK_INT >= 29
                && (targetSdkVersion == 29 && !Environment.isExternalStorageLegacy() || targetSdkVersion > 29)) {
            return true;
        }
        try {
            // On a device below SDK 29, an app targeting below 29, or a flag not equal to 1, it
            // looks for a file named by a prefix plus the package name at the external storage
            // root. Otherwise it uses getExternalDownloadFile.
            File externalDownloadFile = (Build.VERSION.SDK_INT < 29 || context.getApplicationInfo().targetSdkVersion < 29 || GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) != 1) ? new File(Environment.getExternalStorageDirectory().getPath(), StringDecoder.decode("").concat(String.valueOf(str))) : getExternalDownloadFile(context, str);
            if (!externalDownloadFile.exists()) {
                return false;
            }
            long fileTime = FileUtils.getFileTime(externalDownloadFile);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 0);
            // True only when the file's time, from FileUtils.getFileTime, is later than the
            // installed app's lastUpdateTime; equal times give false.
            if (packageInfo == null || packageInfo.lastUpdateTime >= fileTime) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while checking counts as newer, unlike the early checks, which return
            // false.
            return true;
        }
    }

    @NonNull
    public static JSONObject wrapJson(JSONObject json) {
        return JsonUtils.copyJson(json);
    }

    @NonNull
    public static JSONObject mergeJsonObjects(JSONObject... jsonObjects) {
        return JsonUtils.mergeJsonObjects(jsonObjects);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        try {
            // 65536 = PackageManager.MATCH_DEFAULT_ONLY
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
            if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInstalledFor(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        // Uses the package name and version the ad declares; the result's isInstalled decides.
        return checkInstallStatus(adInfo.getPackageName(), adInfo.getVersionCode(), adInfo.getVersionName()).isInstalled();
    }

    /**
     * Like canResolveIntent, but a null intent gives false, a null context falls back to
     * GlobalConfig, and exceptions from the query are not caught.
     */
    public static boolean hasResolvableActivity(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        if (context == null) {
            context = GlobalConfig.getContext();
        }
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }

    public static String formatSize(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
        // 1073741824 is 1 GiB and 1048576 is 1 MiB. Integer division drops the fraction, so
        // 3,000,000,000 bytes gives 2, not 2.79, followed by the unit suffix.
        if (bytes >= 1073741824L) {
            return bytes / 1073741824L + StringDecoder.decode("");
        } else if (bytes >= 1048576L) {
            return bytes / 1048576L + StringDecoder.decode("");
        } else {
            // Below 1 MiB the size is shown in MiB as a float through the DecimalFormat pattern,
            // for example 524288 bytes as 0.5 MiB before formatting.
            return decimalFormat.format(bytes / 1048576.0f) + StringDecoder.decode("");
        }
    }

    /**
     * Free space on the external storage root, or defaultValue if it cannot be read.
     */
    public static long getAvailableSpace(long defaultValue) {
        try {
            return getAvailableBytes(Environment.getExternalStorageDirectory(), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static PackageInfo getDownloadedPackageInfo(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        // The ad's extra flag is used as the download id. A missing DownloadInfo, or any failure
        // to parse the saved file, gives null.
        DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(adInfo.getExtraFlag());
        if (downloadInfo == null) {
            return null;
        }
        try {
            return AppInstallHelper.getArchivePackageInfo(GlobalConfig.getContext(), downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
        } catch (Throwable th) {
            return null;
        }
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper(), so it returns false.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    @NonNull
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (json != null) {
            try {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // optString turns non-string values into their string form. If iteration fails
                    // partway, the entries read so far are kept, and the map is never null.
                    hashMap.put(next, json.optString(next));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    public static Drawable getApkIcon(Context context, String str) {
        Drawable drawable = null;
        if (!(context == null || TextUtils.isEmpty(str))) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(str, 0);
            if (packageArchiveInfo != null) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                // An archive's ApplicationInfo has no install paths, so both are set to the APK
                // file so that loadIcon reads resources from the archive itself.
                applicationInfo.sourceDir = str;
                applicationInfo.publicSourceDir = str;
                try {
                    drawable = applicationInfo.loadIcon(packageManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    @SuppressLint("MissingPermission")
    public static void moveAppToFront() {
        try {
            // Does nothing unless the click listener grants the named permission.
            if (!GlobalConfig.getDefaultClickListener().hasPermission(GlobalConfig.getContext(), StringDecoder.decode(""))) {
                return;
            }
            ActivityManager activityManager = (ActivityManager) GlobalConfig.getContext().getSystemService(StringDecoder.decode(""));
            // At most 20 running tasks are checked.
            Iterator<ActivityManager.RunningTaskInfo> iterator = activityManager.getRunningTasks(20).iterator();
            // Bring the first task belonging to this app to the front
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo taskInfo = iterator.next();
                if (GlobalConfig.getContext().getPackageName().equals(taskInfo.topActivity.getPackageName())) {
                    // Flag 1 is ActivityManager.MOVE_TASK_WITH_HOME.
                    activityManager.moveTaskToFront(taskInfo.id, 1);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static InstallCheckResult checkInstallStatus(String str, int versionCode, String versionName) {
        // A fresh result keeps its default status when the name is empty or the package is not
        // installed, because NameNotFoundException is caught below.
        InstallCheckResult installCheckResult = new InstallCheckResult();
        if (TextUtils.isEmpty(str)) {
            return installCheckResult;
        }
        try {
            PackageInfo packageInfo = GlobalConfig.getContext().getPackageManager().getPackageInfo(str, 0);
            if (packageInfo != null) {
                installCheckResult.setVersionCode(packageInfo.versionCode);
                installCheckResult.setStatus(InstallCheckResult.STATUS_INSTALLED);
                DownloadClickListener clickListener = GlobalConfig.getClickListener();
                // Downgrades to outdated only when a click listener exists, has version checking
                // on, and the installed version fails isVersionSatisfied.
                if (clickListener != null && clickListener.isVersionCheckEnabled() && !isVersionSatisfied(packageInfo.versionCode, versionCode, packageInfo.versionName, versionName)) {
                    installCheckResult.setStatus(InstallCheckResult.STATUS_VERSION_OUTDATED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installCheckResult;
    }

    /**
     * No requirement (code 0 and empty name) is satisfied. A positive required code that the
     * installed code reaches is satisfied. Any other case falls back to the names, where
     * compareVersions' -2 for empty or non-numeric input counts as unmet. Example: installed 105
     * "2.3.1", required 110 "2.3" fails on codes but passes on names (1 is at least 0).
     */
    private static boolean isVersionSatisfied(int installedCode, int requiredCode, String installedName, String requiredName) {
        if (requiredCode == 0 && TextUtils.isEmpty(requiredName)) {
            return true;
        }
        if (requiredCode <= 0 || installedCode < requiredCode) {
            return compareVersions(installedName, requiredName) >= 0;
        }
        return true;
    }

    public static boolean isModelInstalled(DownloadModel downloadModel) {
        if (downloadModel == null) {
            return false;
        }
        return checkInstallStatus(downloadModel.getPackageName(), downloadModel.getVersionCode(), downloadModel.getVersionName()).isInstalled();
    }

    /**
     * Stricter than isArchiveNotNewer: the archive's package name must equal packageName, and its
     * versionCode must equal the installed one exactly.
     */
    public static boolean isApkMatchingPackage(Context context, String path, String packageName) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(packageName)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                    if (packageArchiveInfo == null) {
                        return false;
                    }
                    if (!packageArchiveInfo.packageName.equals(packageName)) {
                        return false;
                    }
                    int versionCode = packageArchiveInfo.versionCode;
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (packageInfo != null && versionCode == packageInfo.versionCode) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean areSignaturesEqual(Signature[] first, Signature[] second) {
        // Same reference, including both null, counts as equal.
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first.length != second.length) {
            return false;
        }
        // Compares position by position, so the same signatures in a different order are unequal.
        // Two nulls at one index match; a non-null against a null fails through equals.
        for (int i = 0; i < first.length; i++) {
            if (first[i] == null && second[i] != null) {
                return false;
            }
            if (first[i] != null && !first[i].equals(second[i])) {
                return false;
            }
        }
        return true;
    }

    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before the cast rounds positive results to nearest. Example: 3 dp at density
        // 1.5 is 4.5 + 0.5, which gives 5 px.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String truncate(String str, int i) {
        // A limit of 0 gives "" even for a null string; null or empty strings are otherwise
        // returned unchanged.
        if (i == 0) {
            return "";
        }
        if (TextUtils.isEmpty(str) || str.length() <= i) {
            return str;
        }
        return str.substring(0, i);
    }

    /**
     * Returns 0 when equal, 1 when first is higher and -1 when lower, comparing the split parts as
     * integers. -2 means either string is empty or a part is not a number, since the
     * NumberFormatException is caught.
     */
    public static int compareVersions(String first, String second) {
        try {
            if (!TextUtils.isEmpty(first)) {
                if (!TextUtils.isEmpty(second)) {
                    if (first.equals(second)) {
                        return 0;
                    }
                    String[] firstParts = first.split(StringDecoder.decode(""));
                    String[] secondParts = second.split(StringDecoder.decode(""));
                    int min = Math.min(firstParts.length, secondParts.length);
                    int i = 0;
                    int diff = 0;
                    // The loop stops at the first differing part, and diff keeps that difference.
                    // Example: parts [1,3] against [1,2,9] stop at index 1 with diff 1, giving 1.
                    while (i < min && (diff = Integer.parseInt(firstParts[i]) - Integer.parseInt(secondParts[i])) == 0) {
                        i++;
                    }
                    if (diff == 0) {
                        // Equal common prefix: any remaining non-zero part decides
                        for (int j = i; j < firstParts.length; j++) {
                            if (Integer.parseInt(firstParts[j]) > 0) {
                                return 1;
                            }
                        }
                        // After a common prefix only one side has parts left. Example: [1,2,0]
                        // against [1,2] leaves a single 0, which is not positive, so the result is
                        // 0.
                        while (i < secondParts.length) {
                            if (Integer.parseInt(secondParts[i]) > 0) {
                                return -1;
                            }
                            i++;
                        }
                        return 0;
                    } else if (diff > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
        } catch (Exception e) {
        }
        return -2;
    }

    public static String joinStrings(String... strings) {
        return JsonUtils.firstNonEmpty(strings);
    }

    /**
     * Throws IllegalArgumentException when the array is null, empty or all null, so a returned
     * value is never null.
     */
    @NonNull
    public static <T> T firstNonNull(T... values) {
        if (values != null) {
            int length = values.length;
            int i = 0;
            while (i < length) {
                T t = values[i];
                if (t != null) {
                    return t;
                }
                i++;
            }
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    public static boolean isAndroid13Target() {
        PackageInfo packageInfo;
        boolean result = false;
        try {
            packageInfo = GlobalConfig.getContext().getPackageManager().getPackageInfo(GlobalConfig.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        }
        // Both must be exactly 33; a device or target of 34 gives false.
        if (packageInfo.applicationInfo.targetSdkVersion == 33 && Build.VERSION.SDK_INT == 33) {
            result = true;
        }
        return result;
    }

    /**
     * Returns defaultValue for a null file or when DownloadUtils throws.
     */
    public static long getAvailableBytes(File file, long defaultValue) {
        long available = defaultValue;
        if (file == null) {
            return available;
        }
        try {
            return DownloadUtils.getAvailableSpaceBytes(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return available;
        }
    }

    public static long getTotalSpace(File file) {
        if (file == null) {
            return -1;
        }
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            // StatFs.getTotalBytes exists only from API 18; older devices, a null file or a
            // failure give -1.
            if (Build.VERSION.SDK_INT >= 18) {
                return statFs.getTotalBytes();
            }
            return -1;
        } catch (Throwable th) {
            th.printStackTrace();
            return -1;
        }
    }

    public static void putJsonSafely(JSONObject json, String str, Object obj) {
        // A null object or an empty key is skipped. putOpt also skips a null value, and a
        // JSONException, such as for a NaN number, is printed and the key left out.
        if (json != null && !TextUtils.isEmpty(str)) {
            try {
                json.putOpt(str, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String sCachedValue = null;
    /**
     * Lowercase hex digit characters, indexed by nibble value 0 to 15.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
