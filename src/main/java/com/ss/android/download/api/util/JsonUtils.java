/*
 * Static helpers for JSON objects and strings. They read a long that may be stored as text, check
 * a value against a setting switch, merge objects key by key with later sources winning, and
 * return the first non-empty string. They return defaults on null input instead of throwing.
 */
package com.ss.android.download.api.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Iterator;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Reads the value through optString, so both "42" and 42 give 42. A missing key gives "", and
     * Long.valueOf("") throws NumberFormatException, so missing, fractional or non-numeric values
     * all return 0.
     */
    public static long optLong(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0L;
        }
        String value = jsonObject.optString(key);
        long values = 0L;
        try {
            values = Long.valueOf(value);
        } catch (NumberFormatException ignore) {
        }
        return values;
    }

    public static boolean isSettingEnabled(DownloadSetting settings, String value) {
        if (settings == null) {
            return false;
        }
        // The switch defaults to 1 when the key is missing, so the check is on unless the setting
        // explicitly holds another number.
        int switchValue = settings.optInt(StringDecoder.decode(""), 1);
        if (switchValue != 1) {
            return false;
        }
        // The constant is the receiver, so a null value just gives false.
        return StringDecoder.decode("").equals(value);
    }

    /**
     * Copies every top-level key of source into target in place, overwriting existing keys. Nested
     * objects are shared, not cloned. If either side is null, target is returned unchanged, which
     * may be null.
     */
    public static JSONObject mergeJson(JSONObject source, JSONObject target) {
        if (source == null || target == null) {
            return target;
        }
        try {
            for (Iterator<String> iterator = source.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                target.put(key, source.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Makes a shallow copy. A null source gives an empty object.
     */
    @NonNull
    public static JSONObject copyJson(JSONObject source) {
        return mergeJson(source, new JSONObject());
    }

    /**
     * Merges into a fresh object in argument order, skipping nulls, so later objects win. For
     * example, {"a":1} then {"a":2,"b":3} gives {"a":2,"b":3}.
     */
    @NonNull
    public static JSONObject mergeJsonObjects(JSONObject... jsonObjects) {
        JSONObject mergedJsonObject = new JSONObject();
        if (jsonObjects == null || jsonObjects.length == 0) {
            return mergedJsonObject;
        }
        for (JSONObject jsonObject : jsonObjects) {
            if (jsonObject != null) {
                mergeJson(jsonObject, mergedJsonObject);
            }
        }
        return mergedJsonObject;
    }

    /**
     * Null and "" are both skipped. If no argument has text, the result is "", never null.
     */
    public static String firstNonEmpty(String... strings) {
        for (String string : strings) {
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }
}
