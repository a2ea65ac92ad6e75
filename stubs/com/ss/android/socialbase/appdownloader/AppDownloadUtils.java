package com.ss.android.socialbase.appdownloader;

import android.app.Activity;

/** Stand-in for the app downloader's activity helper. */
public class AppDownloadUtils {
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
