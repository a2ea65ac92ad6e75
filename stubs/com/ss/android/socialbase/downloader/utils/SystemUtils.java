package com.ss.android.socialbase.downloader.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the downloader core's system helper. */
public class SystemUtils {
    /** Whether the package declares the service class. */
    public static boolean checkServiceExists(Context context, String packageName, String className) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(packageName, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            return false;
        }
    }
}
