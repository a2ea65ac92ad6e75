package com.ss.android.downloadlib.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;

import org.json.JSONObject;

/** Stand-in for the ad download SDK's app jumps: a deep link or the app's launch intent. */
public class AppJumpHelper {
    private static boolean openUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && JumpResolver.openView(context, url);
    }

    private static boolean openPackage(Context context, String packageName) {
        Intent intent = TextUtils.isEmpty(packageName) ? null : PackageUtils2.getLaunchIntent(context, packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean openAppWithJson(Activity activity, String url, long adId, String extraJson, String expectedPackage) {
        return openUrl(activity, url) || openPackage(activity, expectedPackage);
    }

    public static boolean openAppWithQuery(Activity activity, String url, long adId, String extraJson) {
        return openUrl(activity, url);
    }

    public static boolean openAppWithParams(Activity activity, String url, long adId, String extraJson) {
        return openUrl(activity, url);
    }

    public static boolean openLinkWithParams(Activity activity, String url, long adId) {
        return openUrl(activity, url);
    }

    public static boolean openPackageIntent(Activity activity, String packageName, long downloadId, boolean autoOpen) {
        return openPackage(activity, packageName);
    }

    public static boolean openWithDelayedActivity(Activity activity, String packageName, long downloadId, String currentPackage, boolean delayed) {
        return openPackage(activity, packageName);
    }

    /** Opens the ad's deep link or app for a compliance answer; false when neither opened. */
    public static boolean handleJumpResult(Context context, DownloadTaskInfo task, String resultCode, JSONObject extra, boolean report, int clickAction) {
        return task != null && (openUrl(context, task.getOpenUrl()) || openPackage(context, task.getPackageName()));
    }
}
