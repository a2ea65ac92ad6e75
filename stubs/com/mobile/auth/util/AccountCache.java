// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the record of each authentication request by its
// client key (kept in memory until saved: saving writes it to the log and drops it).
package com.mobile.auth.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountCache {

    private static final Map<String, Record> RECORDS = new ConcurrentHashMap<>();

    public static Record get(String key) {
        return RECORDS.computeIfAbsent(key, k -> new Record());
    }

    public static void put(String key, String result, String request) {
        get(key);
    }

    public static void save(Context context, String key) {
        Record record = RECORDS.remove(key);
        if (record != null) {
            Log.d("AccountCache", key + " " + record);
        }
    }

    public static void saveCookie(Context context, String cookie) {
        context.getSharedPreferences("auth_cookies", Context.MODE_PRIVATE).edit().putString("cookie", cookie).apply();
    }

    public static class Record {
        String appId;
        String type;
        String networkCategory;
        long elapsed;
        String detail;
        int code;
        String message;
        String errorMessage;

        public Record setAppId(String value) {
            appId = value;
            return this;
        }

        public Record setDeviceId(String value) {
            return this;
        }

        public Record setType(String value) {
            type = value;
            return this;
        }

        public Record setNetworkCategory(String value) {
            networkCategory = value;
            return this;
        }

        public Record setPackageName(String value) {
            return this;
        }

        public Record setElapsed(long value) {
            elapsed = value;
            return this;
        }

        public Record setDetail(String value) {
            detail = value;
            return this;
        }

        public Record setCode(int value) {
            code = value;
            return this;
        }

        public Record setMessage(String value) {
            message = value;
            return this;
        }

        public Record setCookieValue(String value) {
            return this;
        }

        public Record setErrorMessage(String value) {
            errorMessage = value;
            return this;
        }

        @Override
        public String toString() {
            return "{appId=" + appId + ", type=" + type + ", network=" + networkCategory + ", elapsed=" + elapsed
                    + ", code=" + code + ", message=" + message + ", detail=" + detail + ", error=" + errorMessage + "}";
        }
    }
}
