/*
 * All four vendor checks return false, so callers never take a vendor-specific branch.
 */
package util;

/**
 * 判断手机厂商系统，设壁纸时优先交给厂商自带的壁纸裁剪页；调用方未给出厂商名，故均为 false
 */
public class RomChecker {

    public static boolean isFirstVendorRom() {
        return false;
    }

    public static boolean isSecondVendorRom() {
        return false;
    }

    public static boolean isThirdVendorRom() {
        return false;
    }

    public static boolean isFourthVendorRom() {
        return false;
    }
}
