/*
 * Keeps values in one private SharedPreferences file whose name comes from StringDecoder, with
 * keys that are also decoded. getOrCreateId reads a stored id. When the id is empty, it hashes a
 * random UUID, with decoded characters removed and the current time appended, and saves the result
 * through saveId, so later calls return the same id. saveEncodedValue stores a value as Base64
 * text, and getDecodedStoredValue decodes it on read. Writes go through putPreference and reads
 * through getPreference, which returns "" for a missing key.
 */
package com.mobile.auth.network3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import codec.Base64;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.util.UUID;

import app.crypto.StringDecoder;

public class IdStore {

    public static String getDecodedStoredValue(Context context) {
        try {
            try {
                String encodedValue = getPreference(context, StringDecoder.decode(""));
                if (!TextUtils.isEmpty(encodedValue)) {
                    // The stored text is Base64-decoded and turned into a String with the default
                    // charset; an empty value is returned unchanged.
                    return new String(Base64.decode(encodedValue));
                }
                return encodedValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    public static void saveEncodedValue(Context context, String value) {
        try {
            // A null value throws here, the outer catch reports it, and nothing is stored.
            String encodedValue = Base64.encode(value.getBytes());
            putPreference(context, StringDecoder.decode(""), encodedValue);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    public static void putPreference(Context context, String key, String value) {
        try {
            try {
                SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                // commit writes synchronously, but its boolean result is ignored, so a failed
                // write is not reported.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    public static String getOrCreateId(Context context) {
        try {
            String id = getPreference(context, StringDecoder.decode(""));
            // isEmpty covers both "" for a missing key and null from getPreference's outer catch,
            // so either case creates and saves a new id.
            if (TextUtils.isEmpty(id)) {
                // The UUID text with decoded characters removed, followed by the millisecond time,
                // is hashed into hex by hashString.
                id = DeviceUtils.hashString(UUID.randomUUID().toString().replace(StringDecoder.decode(""), "")
                        + System.currentTimeMillis());
                saveId(context, id);
            }
            return id;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

    /**
     * 存储该ID至SharedPreferences
     *
     * @param context
     * @param id
     */
    public static void saveId(Context context, String id) {
        try {
            putPreference(context, StringDecoder.decode(""), id);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    /**
     * 获取SharedPreferences内的key值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getPreference(Context context, String key) {
        try {
            try {
                SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                // A missing key returns "", which callers test with TextUtils.isEmpty.
                return preferences.getString(key, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
                return null;
            }
        }
    }

}
