/*
 * Logs error and debug messages through android.util.Log only after setDebugEnabled(true), with a
 * fixed decoded prefix put in front of each tag.
 */
package com.mobile.auth.network2;

import android.util.Log;

import app.crypto.StringDecoder;

public class AuthLogger {

    private static boolean debugEnabled = false;
    private static final AuthLogger instance = new AuthLogger();

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            // The "" + msg concatenation turns a null message into the text "null".
            Log.e(StringDecoder.decode("") + tag, "" + msg);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(StringDecoder.decode("") + tag, "" + msg);
        }
    }


}
