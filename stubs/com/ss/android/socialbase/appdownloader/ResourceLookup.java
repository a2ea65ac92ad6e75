package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/** Stand-in for the app downloader's resource lookup by name (0 when there is none). */
public class ResourceLookup {
    private static int find(Context context, String name, String type, String pkg) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, pkg == null ? context.getPackageName() : pkg);
    }

    private static Context app() {
        return DownloadComponentManager.getAppContext();
    }

    public static int getResIdFromAppContext(String name) {
        return find(app(), name, "string", null);
    }

    public static int getResIdFromContext(Context context, String name) {
        return find(context, name, "string", null);
    }

    public static int queryResId(String name) {
        return find(app(), name, "id", null);
    }

    public static int getResId(String name) {
        return find(app(), name, "id", null);
    }

    public static int lookupResId(String name) {
        return find(app(), name, "drawable", null);
    }

    public static int findResId(String name) {
        return find(app(), name, "layout", null);
    }

    public static int getResIdForAppPackage(String name) {
        return find(app(), name, "color", null);
    }

    public static int getResIdForPackageName(String name, String type) {
        return find(app(), name, type, null);
    }

    public static int getResIdInPackage(String name, String type) {
        return find(app(), name, type, "android");
    }
}
