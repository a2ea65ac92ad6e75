// Stand-in for the SMS SDK vendor's tools module: resource lookup by name and device facts.
package com.pellalix.tools.core;

import android.content.Context;
import android.os.Build;

public class AppUtils {

    public static int getResID(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getHstype() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }
}
