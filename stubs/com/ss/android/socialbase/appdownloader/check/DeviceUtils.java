package com.ss.android.socialbase.appdownloader.check;

import android.os.Build;

import java.util.Locale;

/** Stand-in for the app downloader's device checks, by the maker's name. */
public class DeviceUtils {
    private static boolean maker(String... names) {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String n : names) {
            if (m.contains(n)) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isOppo() {
        return maker("oppo", "realme", "oneplus");
    }

    public static boolean isVendorRom() {
        return maker("xiaomi", "redmi");
    }

    public static boolean isAlternateVendorRom() {
        return maker("huawei", "honor");
    }

    public static boolean isVendorRomA() {
        return maker("vivo");
    }

    public static boolean isVendorRomB() {
        return maker("meizu");
    }

    public static boolean isNonStandardRom() {
        return isOppo() || isVendorRom() || isAlternateVendorRom() || isVendorRomA() || isVendorRomB();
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
