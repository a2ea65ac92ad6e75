package com.ss.android.socialbase.appdownloader.check;

import android.os.Build;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;

import java.util.Locale;

/**
 * Stand-in for the app downloader's device checks. The only maker its callers name is
 * DownloadConstants.LOWER_OPPO; the other vendor checks have no maker from their callers and answer false.
 */
public class DeviceUtils {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(DownloadConstants.LOWER_OPPO);
    }

    public static boolean isVendorRom() {
        return false;
    }

    public static boolean isAlternateVendorRom() {
        return false;
    }

    public static boolean isVendorRomA() {
        return false;
    }

    public static boolean isVendorRomB() {
        return false;
    }

    public static boolean isNonStandardRom() {
        return isOppo();
    }

    public static boolean isGenericRom() {
        return !isNonStandardRom();
    }

    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isDeviceSupported() {
        return true;
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isDeviceInfoEnabled() {
        return false;
    }
}
