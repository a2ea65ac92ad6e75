package com.bytedance.pangle.util;

import android.os.Build;

/** Stand-in for the plugin framework's platform checks. */
public class BuildUtils {
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Signing certificates (v2/v3 schemes) readable from the package manager. */
    public static boolean isModernPlatform() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Optimised code lives in oat/&lt;isa&gt;/ beside the dex. */
    public static boolean isSplitLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
