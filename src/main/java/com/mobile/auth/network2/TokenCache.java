/*
 * Caches one login token with its expiry and operator name. The values live in static fields and
 * in PrefsStore, where the token is stored encrypted by KeyStoreHelper. saveTokenAndRefresh sets
 * the in-memory values, then either saves them in the background through TaskRunner or caps the
 * in-memory lifetime at one hour. getToken reloads and decrypts from preferences when memory is
 * empty. verifyToken compares the known operator with the one in SsoPrefs and clears the cache in
 * some cases. The other checks read memory first, fall back to stored values, and treat the last
 * 10 seconds before expiry as expired.
 */
package com.mobile.auth.network2;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.SsoPrefs;

import app.crypto.StringDecoder;

public class TokenCache {

    private static String token;
    /**
     * Absolute expiry in epoch milliseconds: the current time plus the lifetime in seconds times
     * 1000.
     */
    private static long expireTime;
    private static String operator;

    /**
     * Returns 0 when no operator is known in memory or preferences, 1 when it equals
     * targetOperator, and 2 otherwise; a null target therefore gives 2. An operator loaded from
     * preferences is cached in the static field.
     */
    private static int checkOperator(String targetOperator) {
        String currentOperator;
        if (!TextUtils.isEmpty(operator)) {
            currentOperator = operator;
        } else {
            currentOperator = PrefsStore.getString3(StringDecoder.decode(""), "");
            operator = currentOperator;
        }

        if (TextUtils.isEmpty(currentOperator)) return 0;
        if (currentOperator.equals(targetOperator)) return 1;
        return 2;
    }

    public static long getRemainingSeconds() {
        long now = System.currentTimeMillis();
        long remainingTime;

        // Keep a 10 second safety margin before expiry
        if (!TextUtils.isEmpty(token)) {
            AuthLogger.logDebug(StringDecoder.decode(""), operator + " " + expireTime);
            remainingTime = expireTime - now - 10000;
        } else {
            String cachedToken = PrefsStore.getString3(StringDecoder.decode(""), "");
            long cachedExpire = PrefsStore.getLong2(StringDecoder.decode(""), 0L);
            // The stored expiry is read as epoch milliseconds, the same unit as the in-memory
            // value.
            remainingTime = TextUtils.isEmpty(cachedToken) ? 0 : cachedExpire - now - 10000;
        }

        // Example: an expiry 25,500 ms from now gives 25,500 - 10,000 = 15,500 ms, which is 15
        // seconds after integer division. A negative remainder is clamped to 0.
        return Math.max(remainingTime / 1000, 0);
    }

    public static String getToken(Context context) {
        if (TextUtils.isEmpty(token)) {
            String storedToken = PrefsStore.getString3(StringDecoder.decode(""), "");
            if (TextUtils.isEmpty(storedToken)) {
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                return null;
            }
            // expireTime and operator are loaded even if decryption then fails. In that case token
            // stays null and the next call tries the load again.
            expireTime = PrefsStore.getLong2(StringDecoder.decode(""), 0L);
            operator = PrefsStore.getString3(StringDecoder.decode(""), "");
            token = KeyStoreHelper.decrypt(context, storedToken);
        }
        return token;
    }

    public static void saveToken(Context context, String tokenVal, long timestamp, String opName) {
        storeToken(context, tokenVal, timestamp, opName);
    }

    public static void saveTokenAndRefresh(Context context, String tokenVal, long timestamp, String opName, String refreshFlag) {
        // An empty token or operator, or a non-positive lifetime, returns without changing
        // anything.
        if (TextUtils.isEmpty(tokenVal) || TextUtils.isEmpty(opName) || timestamp <= 0) {
            return;
        }

        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + opName);
        token = tokenVal;
        // timestamp is a lifetime in seconds: 7200 gives now + 7,200,000 ms.
        expireTime = System.currentTimeMillis() + timestamp * 1000;
        AuthLogger.logDebug(StringDecoder.decode(""), expireTime + "");
        operator = opName;

        if (!StringDecoder.decode("").equals(refreshFlag)) {
            TaskRunner.execute(new TaskRunner.SafeTask() {
                @Override
                public void runTask() {
                    AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    // getExpireTime is read when the task runs, so the absolute millisecond expiry
                    // current at that time is what storeToken saves.
                    saveToken(context, tokenVal, getExpireTime(), opName);
                }
            });
        } else {
            // Not persisted: keep the token in memory for at most one hour
            long maxWindow = 60 * 60 * 1000;
            long tokenLifetime = timestamp * 1000;
            // Example: 7200 s is 7,200,000 ms, which is more than 3,600,000, so the token expires
            // in one hour; 600 s keeps its own 600,000 ms.
            if (tokenLifetime > maxWindow) {
                expireTime = System.currentTimeMillis() + maxWindow;
            } else {
                expireTime = System.currentTimeMillis() + tokenLifetime;
            }
        }
    }


    /**
     * Removes three stored entries, synchronously through commit2 unless asyncApply is set. The
     * in-memory token, operator and expiry are reset only when clearMemory is true.
     */
    public static void clearToken(boolean clearMemory, boolean asyncApply) {
        PrefsStore.Editor editor = PrefsStore.edit2();
        editor.remove3(StringDecoder.decode(""));
        editor.remove3(StringDecoder.decode(""));
        editor.remove3(StringDecoder.decode(""));

        if (asyncApply) {
            editor.apply();
        } else {
            editor.commit2();
        }

        if (clearMemory) {
            token = null;
            operator = null;
            expireTime = 0;
        }
    }

    private static boolean isFresh(long endTime) {
        long current = System.currentTimeMillis();
        AuthLogger.logDebug(StringDecoder.decode(""), endTime + "");
        AuthLogger.logDebug(StringDecoder.decode(""), current + "");
        // Requires strictly more than 10 s left: exactly 10,000 ms left counts as expired.
        return endTime - current > 10000;
    }

    public static boolean verifyToken(SsoPrefs prefs) {
        int result = checkOperator(prefs.getString(StringDecoder.decode("")));
        // Saves the comparison result back into SsoPrefs as text.
        prefs.putString(StringDecoder.decode(""), result + "");
        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + result);

        // When the int preference read here is not 1 and an operator is known, the token and the
        // key-store entry are both wiped and false is returned.
        if (PrefsStore.getInt3(StringDecoder.decode(""), 0) != 1 && result != 0) {
            clearToken(true, false);
            KeyStoreHelper.clearStore();
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }

        // A result of 1 checks freshness. A result of 2 means a different operator, so the cache
        // is cleared synchronously. A result of 0 returns false without clearing.
        if (result == 1) {
            return isCachedTokenValid();
        } else if (result == 2) {
            clearToken(true, false);
        }
        return false;
    }

    public static long getExpireTime() {
        return expireTime;
    }

    private static void storeToken(Context context, String tk, long expireInSeconds, String oper) {
        String encrypted = KeyStoreHelper.encrypt(context, tk);
        // If encryption fails, nothing is written and earlier stored values stay in place. The
        // expireInSeconds value from saveTokenAndRefresh is an absolute millisecond time and is
        // stored as is.
        if (!TextUtils.isEmpty(encrypted)) {
            PrefsStore.Editor editor = PrefsStore.edit2();
            editor.putString4(StringDecoder.decode(""), encrypted);
            editor.putLong(StringDecoder.decode(""), expireInSeconds);
            editor.putInt(StringDecoder.decode(""), 1);
            editor.putString4(StringDecoder.decode(""), oper);
            editor.commit2();
        }
    }

    /**
     * Memory is checked first. The stored path needs both a non-empty saved token and a fresh
     * saved expiry.
     */
    private static boolean isCachedTokenValid() {
        if (!TextUtils.isEmpty(token)) {
            AuthLogger.logDebug(StringDecoder.decode(""), operator + " " + expireTime);
            return isFresh(expireTime);
        } else {
            String savedToken = PrefsStore.getString3(StringDecoder.decode(""), "");
            long savedExpire = PrefsStore.getLong2(StringDecoder.decode(""), 0L);
            return !TextUtils.isEmpty(savedToken) && isFresh(savedExpire);
        }
    }
}
