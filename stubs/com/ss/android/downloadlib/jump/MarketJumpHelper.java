package com.ss.android.downloadlib.jump;

import android.content.Context;

import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;

/** Stand-in for the ad download SDK's app-store jump: 5 when a store opened, 6 when none did. */
public class MarketJumpHelper {
    public static DownloadResult openMarket(Context context, String packageName) {
        String url = "market://details?id=" + packageName;
        return JumpResolver.openView(context, url) ? new DownloadResult(5, url, null) : new DownloadResult(6, url, "no market");
    }

    public static DownloadResult openMarketForTask(Context context, DownloadTaskInfo task, String packageName) {
        return openMarket(context, packageName);
    }
}
