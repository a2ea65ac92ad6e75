package com.ss.android.socialbase.appdownloader;

/**
 * Stand-in for the app downloader's notification layout resources. The SDK's notification
 * layout is not shipped, so these look up names that this app does not define (0).
 */
public class NotificationResources {
    public static int notificationLayoutId() {
        return ResourceLookup.findResId("appdownloader_notification_layout");
    }

    public static int rootViewId() {
        return ResourceLookup.queryResId("root");
    }

    public static int rootBackgroundColorRes() {
        return ResourceLookup.getResIdForAppPackage("appdownloader_notification_background");
    }

    public static int titleViewId() {
        return ResourceLookup.queryResId("desc");
    }

    public static int iconViewId() {
        return ResourceLookup.queryResId("icon");
    }

    public static int actionButtonId() {
        return ResourceLookup.queryResId("action");
    }

    public static int buttonBackgroundRes() {
        return ResourceLookup.lookupResId("appdownloader_action_bg");
    }

    public static int detailLayoutId() {
        return ResourceLookup.queryResId("download_success");
    }

    public static int progressLayoutId() {
        return ResourceLookup.queryResId("download_progress");
    }

    public static int sizeTextId() {
        return ResourceLookup.queryResId("download_size");
    }

    public static int statusTextId() {
        return ResourceLookup.queryResId("download_status");
    }

    public static int detailSizeTextId() {
        return ResourceLookup.queryResId("download_success_size");
    }

    public static int detailStatusTextId() {
        return ResourceLookup.queryResId("download_success_status");
    }

    public static int progressBarId() {
        return ResourceLookup.queryResId("download_progress_bar");
    }

    public static int styledProgressBarId() {
        return ResourceLookup.queryResId("download_progress_new");
    }

    public static int ongoingSmallIcon() {
        return android.R.drawable.stat_sys_download;
    }

    public static int finishedSmallIcon() {
        return android.R.drawable.stat_sys_download_done;
    }

    public static int pausedSmallIcon() {
        return android.R.drawable.stat_sys_warning;
    }
}
