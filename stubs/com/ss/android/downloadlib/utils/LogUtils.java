package com.ss.android.downloadlib.utils;

import android.util.Log;

/** Stand-in for the ad download SDK's event log. */
public class LogUtils {
    public static void logEvent(String event) {
        Log.d("LogUtils", String.valueOf(event));
    }
}
