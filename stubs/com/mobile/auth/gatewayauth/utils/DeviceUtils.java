// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): device facts sent to the aggregator's service.
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    public static String getTerminalInfo(Context context) {
        return context.getPackageName() + "|" + getDeviceInfo();
    }
}
