/*
 * Writes error and debug messages under one fixed tag.
 */
package util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "toolbox";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null, so Log never receives null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
