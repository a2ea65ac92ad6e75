// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the app's version name ("" when unknown).
package com.mobile.auth.common;

import android.content.Context;

public class AppInfo {

    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
