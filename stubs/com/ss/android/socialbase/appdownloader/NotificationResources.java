package com.ss.android.socialbase.appdownloader;

/**
 * Stand-in for the app downloader's notification layout resources. The SDK's notification
 * layout is not shipped, so its layout, views, colour and button background each answer 0.
 */
public class NotificationResources {
    public static int notificationLayoutId() {
        return 0;
    }

    public static int rootViewId() {
        return 0;
    }

    public static int rootBackgroundColorRes() {
        return 0;
    }

    public static int titleViewId() {
        return 0;
    }

    public static int iconViewId() {
        return 0;
    }

    public static int actionButtonId() {
        return 0;
    }

    public static int buttonBackgroundRes() {
        return 0;
    }

    public static int detailLayoutId() {
        return 0;
    }

    public static int progressLayoutId() {
        return 0;
    }

    public static int sizeTextId() {
        return 0;
    }

    public static int statusTextId() {
        return 0;
    }

    public static int detailSizeTextId() {
        return 0;
    }

    public static int detailStatusTextId() {
        return 0;
    }

    public static int progressBarId() {
        return 0;
    }

    public static int styledProgressBarId() {
        return 0;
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
