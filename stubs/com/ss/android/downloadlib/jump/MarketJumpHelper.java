package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;

/** Stand-in for the ad download SDK's app-store jump: 5 when a store opened, 6 when none did. */
public class MarketJumpHelper {
    public static DownloadResult openMarket(Context context, String packageName) {
        String url = "market://details?id=" + packageName;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return new DownloadResult(5, url, null);
            }
        } catch (Exception ignored) {
        }
        return new DownloadResult(6, url, "no market");
    }

    public static DownloadResult openMarketForTask(Context context, DownloadTaskInfo task, String packageName) {
        return openMarket(context, packageName);
    }
}
