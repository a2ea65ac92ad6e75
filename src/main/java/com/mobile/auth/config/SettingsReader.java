/*
 * Reads individual configuration entries from PrefsStore, with each method decoding its store name
 * and key through StringDecoder and applying its own fallback rule. The int readers pass the
 * caller's default straight to the store. The string readers treat a null or empty result as
 * missing and return the caller's default instead. The boolean helpers compare or search a stored
 * string against a decoded value, with the flag argument choosing the default used when the entry
 * is absent. All methods are static and independent, so they share no state and need no call
 * order.
 */
package com.mobile.auth.config;

import android.text.TextUtils;

import com.mobile.auth.network2.PrefsStore;

import app.crypto.StringDecoder;

/**
 * 从本地存储读取配置项
 */
class SettingsReader {

    /**
     * 读取int类型配置
     *
     * @param defaultValue 未取到值时返回的默认值
     * @return 读取到的值
     */
    public static int getIntSetting(int defaultValue) {
        // The default goes to the store itself, so it comes back only when the store has no entry;
        // any stored value, even zero, is returned as is.
        return PrefsStore
                .getIntFrom(StringDecoder.decode(""), StringDecoder.decode(""), defaultValue);
    }

    /**
     * 读取string类型配置
     *
     * @param defaultValue 读取结果为空时返回的值
     * @return 读取到的值
     */
    public static String getStringSetting(String defaultValue) {
        // Passing null as the store default lets one TextUtils.isEmpty check cover both a missing
        // entry and a stored empty string, so either case yields defaultValue.
        String result = PrefsStore
                .getStringFrom(StringDecoder.decode(""), StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return defaultValue;
    }

    public static boolean isExpired() {
        // Compares the current time in milliseconds against a stored long. A missing entry
        // defaults to 0, so this returns true whenever nothing was stored.
        return System.currentTimeMillis() >= PrefsStore.getLongFrom(
                StringDecoder.decode(""), StringDecoder.decode(""), 0L);
    }

    public static boolean isValueMatch(boolean flag) {
        String desKey = StringDecoder.decode("");
        String defaultValue = StringDecoder.decode("");
        // The flag only picks which decoded string the store returns when the entry is absent;
        // when an entry exists, it alone decides the result.
        String actualKey = flag ? desKey : defaultValue;
        // Calling equals on the decoded constant rather than on the stored value means a null from
        // the store gives false instead of throwing.
        return StringDecoder.decode("").equals(
                PrefsStore.getStringFrom(StringDecoder.decode(""),
                        StringDecoder.decode(""), actualKey));
    }

    public static int getIntSettingOrDefault(int defaultValue) {
        return PrefsStore
                .getIntFrom(StringDecoder.decode(""), StringDecoder.decode(""), defaultValue);
    }

    public static String getStringSettingOrDefault(String defaultValue) {
        String result = PrefsStore
                .getStringFrom(StringDecoder.decode(""), StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return defaultValue;
    }

    public static boolean isValueMatchAlt(boolean flag) {
        String desKey = StringDecoder.decode("");
        String defaultValue = StringDecoder.decode("");
        String actualKey = flag ? desKey : defaultValue;
        return StringDecoder.decode("").equals(
                PrefsStore.getStringFrom(StringDecoder.decode(""),
                        StringDecoder.decode(""), actualKey));
    }

    public static String getCachedString(String defaultValue) {
        // Unlike getStringSetting, this passes "" as the store default, but TextUtils.isEmpty
        // treats "" and null alike, so a missing entry still yields defaultValue.
        String result = PrefsStore
                .getStringFrom(StringDecoder.decode(""), StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return defaultValue;
    }

    public static boolean isAnyValueMatch(boolean flag) {
        String codeA = StringDecoder.decode("");
        String codeB = StringDecoder.decode("");
        String defaultCode = flag ? codeA : codeB;
        // Both lookups share defaultCode as their fallback, and || short-circuits, so the second
        // lookup runs only when the first does not match.
        return StringDecoder.decode("").equals(PrefsStore.getStringFrom(StringDecoder.decode(""),
                StringDecoder.decode(""), defaultCode))
                || StringDecoder.decode("").equals(PrefsStore.getStringFrom(StringDecoder.decode(""),
                StringDecoder.decode(""), defaultCode));
    }

    public static boolean containsFlag(boolean flag) {
        // The flag chooses the fallback for a missing entry: a decoded string when true, "" when
        // false. The store's result is then searched for a decoded substring.
        String actualFlag = flag ? StringDecoder.decode("") : "";
        return PrefsStore.getStringFrom(StringDecoder.decode(""), StringDecoder.decode(""), actualFlag).contains(StringDecoder.decode(""));
    }

    public static boolean containsFlagAlt(boolean flag) {
        String actualFlag = flag ? StringDecoder.decode("") : "";
        return PrefsStore.getStringFrom(StringDecoder.decode(""), StringDecoder.decode(""), actualFlag).contains(StringDecoder.decode(""));
    }

    public static boolean isValueMatchSecond(boolean flag) {
        String keyA = StringDecoder.decode("");
        String keyB = StringDecoder.decode("");
        // The ternary order is the reverse of isValueMatch: here true selects keyB, the second
        // decoded string.
        String actualKey = flag ? keyB : keyA;
        String expected = StringDecoder.decode("");
        String cachedValue = PrefsStore.getStringFrom(StringDecoder.decode(""), StringDecoder.decode(""), actualKey);
        return expected.equals(cachedValue);
    }
}
