// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the SDK's logcat output.
package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "CarrierAuth";

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
