/*
 * Null gives an empty string; throwables give stack traces.
 */
package com.bytedance.pangle.log;

import android.util.Log;

/** Stand-in for the plugin framework's report value formatter. */
public class LogFormatter {
    public static String format(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String format(Throwable t) {
        return t == null ? "" : Log.getStackTraceString(t);
    }

    public static String formatDuration(long millis) {
        return String.valueOf(millis);
    }
}
