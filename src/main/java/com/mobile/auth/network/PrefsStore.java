/*
 * Reads and writes int and string values in an app-private SharedPreferences file whose name comes
 * from getPrefsName. With a null context or an empty key, the getters return the supplied default
 * and the putters do nothing. Writes use commit, so they block until the value is stored. Errors
 * are printed or passed to ExceptionProcessor.
 */
package com.mobile.auth.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import app.crypto.StringDecoder;

public final class PrefsStore {

    /**
     * The file name does not depend on ctx, so every caller shares one preferences file.
     */
    private static String getPrefsName(Context ctx) {
        try {
            String name = StringDecoder.decode("");
            return name;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    private static SharedPreferences getPrefs(Context context) {
        try {
            // MODE_PRIVATE limits the file to this app. The method returns null on failure, which
            // the accessors catch as an exception.
            return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    public static void putInt2(Context ctx, String key, int value) {
        try {
            if (ctx == null || TextUtils.isEmpty(key)) return;
            try {
                // commit writes synchronously and its boolean result is ignored, so a failed write
                // is silent.
                getPrefs(ctx).edit().putInt(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    public static int getInt2(Context ctx, String key, int defValue) {
        try {
            int result;
            if (ctx == null || TextUtils.isEmpty(key)) return defValue;
            try {
                result = getPrefs(ctx).getInt(key, defValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defValue;
            }
            return result;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        // Reached only when the outer catch took a non-Exception Throwable; -1 is returned instead
        // of defValue.
        return -1;
    }

    public static void putString2(Context ctx, String key, String value) {
        try {
            if (ctx == null || TextUtils.isEmpty(key)) return;
            try {
                // A null value is passed on to SharedPreferences as given, with a synchronous
                // commit.
                getPrefs(ctx).edit().putString(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    public static String getString2(Context ctx, String key, String defValue) {
        try {
            String result;
            if (ctx == null || TextUtils.isEmpty(key)) return defValue;
            try {
                result = getPrefs(ctx).getString(key, defValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defValue;
            }
            return result;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        // Like getInt2's fallback, this null is returned only after a non-Exception Throwable, not
        // the caller's default.
        return null;
    }
}
