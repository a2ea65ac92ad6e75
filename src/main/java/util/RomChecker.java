package util;

import android.os.Build;

/**
 * 判断手机厂商系统，设壁纸时优先交给厂商自带的壁纸裁剪页
 */
public class RomChecker {

    public static boolean isManufacturer(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(name);
    }

    public static boolean isFirstVendorRom() {
        return isManufacturer("Xiaomi");
    }

    public static boolean isSecondVendorRom() {
        return isManufacturer("HUAWEI");
    }

    public static boolean isThirdVendorRom() {
        return isManufacturer("OPPO");
    }

    public static boolean isFourthVendorRom() {
        return isManufacturer("vivo");
    }
}
