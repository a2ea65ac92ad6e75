/*
 * Reads device facts from Android system services and Build: getNetworkType returns 0 (no network,
 * unavailable, another type, or any exception), 1 (mobile), 2 (Wi-Fi) or 3 (Wi-Fi with a
 * permission granted, checkSimState true and mobile data enabled). The other methods give brand,
 * model, a prefixed OS release string, API-level and SIM-state checks and a case-insensitive
 * manufacturer match, logging through AuthLogger.
 */
package com.mobile.auth.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import app.crypto.StringDecoder;

public class DeviceInfo2 {
    public static int getNetworkType(Context context, boolean checkSimState) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(StringDecoder.decode(""));
            NetworkInfo activeNetwork = connectivityManager != null
                    ? connectivityManager.getActiveNetworkInfo()
                    : null;
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                return 0;
            }
            int type = activeNetwork.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                boolean permissionGranted = PermissionUtils.hasPermission(context, StringDecoder.decode(""));
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + permissionGranted);
                // Code 3 needs all three conditions; if any fails, a Wi-Fi connection falls
                // through to 2.
                if (permissionGranted && checkSimState) {
                    if (isMobileDataEnabled(connectivityManager, context)) {
                        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                        return 3;
                    }
                }
                return 2;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return StringDecoder.decode("") + Build.VERSION.RELEASE;
    }

    public static boolean isPieOrBelow() {
        // API level 28 is Android 9 Pie, so this is true on Android 9 and every older release.
        return Build.VERSION.SDK_INT <= 28;
    }

    public static boolean isSimMissing(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // True when no TelephonyManager is available or the SIM state is anything other than
        // SIM_STATE_ABSENT.
        return tm == null || TelephonyManager.SIM_STATE_ABSENT != tm.getSimState();
    }

    public static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        AuthLogger.logError(StringDecoder.decode(""), manufacturer);
        // equalsIgnoreCase returns false for a null manufacturer instead of throwing.
        return StringDecoder.decode("").equalsIgnoreCase(manufacturer);
    }

    private static boolean isMobileDataEnabled(ConnectivityManager connectivityManager, Context context) {
        try {
            // From API 26 TelephonyManager.isDataEnabled answers directly; older releases, or a
            // null TelephonyManager, fall back to invoking a no-argument ConnectivityManager
            // method by reflection, named by StringDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                if (tm != null) {
                    return tm.isDataEnabled();
                }
            }
            Method method = ConnectivityManager.class.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            boolean enabled = (Boolean) method.invoke(connectivityManager);
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + enabled);
            return enabled;
        } catch (Exception e) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
    }
}
