/*
 * Reads the host app's label and version through PackageManager. getAppName tries the application
 * label first and falls back to resolving labelRes from resources. getAppVersionInfo joins the
 * package name, a decoded separator and versionName. Exceptions are caught: getAppName then
 * returns whatever it had so far, possibly null, and getAppVersionInfo returns "".
 */
package com.mobile.auth.network2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.crypto.StringDecoder;

public class PackageUtils2 {

    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager pm = context.getPackageManager();
            // A label that is a CharSequence other than String throws ClassCastException here. If
            // the package lookup failed, getPackageName gives "" and getApplicationInfo throws. In
            // both cases the catch leaves appName null.
            appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(getPackageName(context), 0));
            if (appName != null) {
                return appName;
            }

            PackageInfo pkgInfo = getPackageInfo2(context);
            if (pkgInfo == null) {
                return null;
            }

            int labelRes = pkgInfo.applicationInfo.labelRes;
            // A labelRes of 0 or one that cannot be found throws here, and null is returned.
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String getAppVersionInfo(Context context) {
        try {
            PackageInfo pkgInfo = getPackageInfo2(context);
            if (pkgInfo != null) {
                // For example, package "com.example" with versionName "1.2" gives "com.example",
                // then the separator, then "1.2". A null versionName is appended as the text
                // "null".
                return getPackageName(context)
                        + StringDecoder.decode("VQ==")
                        + pkgInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    private static String getPackageName(Context context) {
        PackageInfo pkgInfo = getPackageInfo2(context);
        // Never null: a failed lookup gives "".
        return pkgInfo == null ? "" : pkgInfo.packageName;
    }
}
