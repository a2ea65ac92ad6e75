package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;

/** Stand-in for the ad download SDK's jump: opens an ad's deep link or its installed app. */
public class JumpResolver {
    /** Starts intent as a new task; false when no activity takes it or starting fails. */
    private static boolean start(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens url in the activity that views it; false for a null url. */
    static boolean openView(Context context, String url) {
        return url != null && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 1 when the deep link opened, 2 when it did not. */
    public static DownloadResult resolveOpenUrl(String url, AdDownloadModel2 model) {
        if (TextUtils.isEmpty(url)) {
            return new DownloadResult(2, url, "empty");
        }
        return resolveUri(GlobalConfig.getContext(), Uri.parse(url));
    }

    public static DownloadResult resolveUri(Context context, Uri uri) {
        boolean ok = start(context, new Intent(Intent.ACTION_VIEW, uri));
        return new DownloadResult(ok ? 1 : 2, uri.toString(), ok ? null : "no activity");
    }

    /** 3 when the installed app opened, 4 when it did not. */
    public static DownloadResult resolvePackage(Context context, String packageName, AdDownloadModel2 model) {
        Intent intent = TextUtils.isEmpty(packageName) ? null : PackageUtils2.getLaunchIntent(context, packageName);
        boolean ok = intent != null && start(context, intent);
        return new DownloadResult(ok ? 3 : 4, packageName, ok ? null : "not launchable");
    }

    public static DownloadResult resolveLaunch(Context context, AdDownloadModel2 model, String packageName) {
        return resolvePackage(context, packageName, model);
    }

    public static DownloadResult resolveModel(AdDownloadModel2 model, String url, String packageName) {
        DownloadResult result = resolveOpenUrl(url, model);
        return result.getType() == 2 ? resolvePackage(GlobalConfig.getContext(), packageName, model) : result;
    }
}
