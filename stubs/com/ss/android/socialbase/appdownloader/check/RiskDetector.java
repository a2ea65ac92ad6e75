package com.ss.android.socialbase.appdownloader.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Stand-in for the app downloader's debug-build check. */
public class RiskDetector {
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
