package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app downloader's notification layout resources. The SDK's notification
 * layout is not shipped, so these look up names that this app does not define (0).
 */
public class NotificationResources {
    private static final Map<String, Integer> IDS = new ConcurrentHashMap<>();

    /** Looks name up once the app context is known, and then keeps the answer. */
    private static int find(String name, String type) {
        if (DownloadComponentManager.getAppContext() == null) {
            return 0;
        }
        String key = type + "/" + name;
        Integer id = IDS.get(key);
        if (id == null) {
            id = ResourceLookup.getResIdForPackageName(name, type);
            IDS.put(key, id);
        }
        return id;
    }

    public static int notificationLayoutId() {
        return find("appdownloader_notification_layout", "layout");
    }

    public static int rootViewId() {
        return find("root", "id");
    }

    public static int rootBackgroundColorRes() {
        return find("appdownloader_notification_background", "color");
    }

    public static int titleViewId() {
        return find("desc", "id");
    }

    public static int iconViewId() {
        return find("icon", "id");
    }

    public static int actionButtonId() {
        return find("action", "id");
    }

    public static int buttonBackgroundRes() {
        return find("appdownloader_action_bg", "drawable");
    }

    public static int detailLayoutId() {
        return find("download_success", "id");
    }

    public static int progressLayoutId() {
        return find("download_progress", "id");
    }

    public static int sizeTextId() {
        return find("download_size", "id");
    }

    public static int statusTextId() {
        return find("download_status", "id");
    }

    public static int detailSizeTextId() {
        return find("download_success_size", "id");
    }

    public static int detailStatusTextId() {
        return find("download_success_status", "id");
    }

    public static int progressBarId() {
        return find("download_progress_bar", "id");
    }

    public static int styledProgressBarId() {
        return find("download_progress_new", "id");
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
