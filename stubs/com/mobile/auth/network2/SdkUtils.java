// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the pending callbacks and request bags by request id.
package com.mobile.auth.network2;

import android.text.TextUtils;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.login.ResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkUtils {

    private static final Map<String, ResultCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<String, SsoPrefs> CONFIGS = new ConcurrentHashMap<>();

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void putCallback(String requestId, ResultCallback callback) {
        CALLBACKS.put(requestId, callback);
    }

    public static ResultCallback getCallback(String requestId) {
        return requestId == null ? null : CALLBACKS.get(requestId);
    }

    public static void removeCallback(String requestId) {
        if (requestId != null) {
            CALLBACKS.remove(requestId);
        }
    }

    public static boolean isCallbackMissing(String requestId) {
        return requestId == null || !CALLBACKS.containsKey(requestId);
    }

    public static boolean hasNoPendingCallbacks() {
        return CALLBACKS.isEmpty();
    }

    public static void putConfig(String key, SsoPrefs prefs) {
        if (key != null) {
            CONFIGS.put(key, prefs);
        }
    }

    public static boolean hasBundle(String key) {
        return key != null && CONFIGS.containsKey(key);
    }
}
