/*
 * Passes the downloader's debug check and messages straight to Android logcat.
 */
package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

/** Stand-in for the downloader core's logger: logcat. */
public class Logger {
    public static boolean debug() {
        return Log.isLoggable("Downloader", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
