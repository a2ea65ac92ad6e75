/*
 * Writes prefixed messages to the Android log under a fixed tag. Debug messages are written only
 * while debugEnabled is true, and it starts false; error messages are written every time.
 */
package com.mobile.auth.network3;

import android.util.Log;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import app.crypto.StringDecoder;

public class DebugLogger {
    private static boolean debugEnabled = false;

    /**
     * The message is appended to a fixed prefix and written at debug level, and only when the flag
     * is set.
     */
    public static void logDebug(String msg) {
        try {
            if (debugEnabled) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + msg);
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * Unlike logDebug, this has no flag check.
     */
    public static void logError(String msg) {
        try {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + msg);
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }
}
