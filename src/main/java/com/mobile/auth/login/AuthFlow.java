/*
 * Drives one token request from start to callback. fetchAuthInfo decides, from the SsoPrefs
 * request object, whether to answer at once from stored state or to call requestToken.
 * requestToken stamps the package name and signature digest, creates an AES key and IV when
 * needed, and hands the request to AuthManager. The asynchronous result reaches handleResponse
 * through dispatchResponse; it decrypts the body with the key and IV read back from the same
 * SsoPrefs, extracts the tokens, caches them through PrefsStore and TokenCache, and reports to the
 * ResponseCallback. Because that one SsoPrefs carries all per-request state, the key and IV
 * written before the request must still be on it when the reply arrives.
 */
package com.mobile.auth.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.flow.AuthCallback;
import com.mobile.auth.network2.AesUtils;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.Digests;
import com.mobile.auth.network2.DeviceInfo;
import com.mobile.auth.network2.PrefsStore;
import com.mobile.auth.network2.TokenCache;

import java.util.UUID;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthFlow {
    @SuppressLint("StaticFieldLeak")
    private static AuthFlow instance;
    /**
     * Holds the application context rather than the caller's, so keeping the instance in a static
     * field does not pin an Activity.
     */
    private final Context appContext;
    private final com.mobile.auth.flow.AuthManager authManager;

    private AuthFlow(Context context) {
        this.appContext = context.getApplicationContext();
        this.authManager = com.mobile.auth.flow.AuthManager.getInstance();
    }

    /**
     * Only the context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static AuthFlow getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthFlow.class) {
                if (instance == null) {
                    instance = new AuthFlow(context);
                }
            }
        }
        return instance;
    }

    private void fillDeviceInfo(com.cmic.sso.sdk.SsoPrefs ssoPrefs) {
        String pkg = appContext.getPackageName();
        String token = DeviceInfo.getPackageSign(appContext, pkg);
        // The signing info is digested before it is stored, so the request carries the digest
        // rather than the raw value.
        String sign = Digests.digestString(token);
        ssoPrefs.a(StringDecoder.decode(""), pkg);
        ssoPrefs.a(StringDecoder.decode(""), sign);
    }

    private void prepareSecurity(com.cmic.sso.sdk.SsoPrefs ssoPrefs) {
        byte[] key = new byte[0];
        // When the flag is set, the key comes from AesUtils.generateIv. Otherwise it is the first
        // 16 characters of a random UUID string encoded with a decoded charset, giving 16 bytes.
        // If encoding throws, the key stays the empty array and is stored as is.
        if (ssoPrefs.b(StringDecoder.decode(""), false)) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            key = AesUtils.generateIv();
        } else {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                key = UUID.randomUUID().toString().substring(0, 16).getBytes(StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The IV is generated separately, and key and IV go under the a_2.a and a_2.b fields,
        // which handleResponse reads back to decrypt the reply.
        byte[] iv = AesUtils.generateIv();
        ssoPrefs.a(com.cmic.sso.sdk.b.a_2.a, key);
        ssoPrefs.a(com.cmic.sso.sdk.b.a_2.b, iv);
        ssoPrefs.a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void fetchAuthInfo(com.cmic.sso.sdk.SsoPrefs ssoPrefs, ResponseCallback callback) {
        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // If the flag is set and type is 3, a failure-shaped JSON built from a stored string is
        // returned without any network call. Any other type, or an unset flag, goes to
        // requestToken.
        int type = ssoPrefs.c(StringDecoder.decode(""));
        if (ssoPrefs.b(StringDecoder.decode(""), false)) {
            String authPageOut = ssoPrefs.b(StringDecoder.decode(""), "");
            if (type == 3) {
                JSONObject json = AuthJsonBuilder.buildFailure(authPageOut);
                callback.onResponse(StringDecoder.decode(""), StringDecoder.decode(""), ssoPrefs, json);
            } else {
                requestToken(ssoPrefs, callback);
            }
            return;
        }
        requestToken(ssoPrefs, callback);
    }

    public void requestToken(final com.cmic.sso.sdk.SsoPrefs ssoPrefs, final ResponseCallback callback) {
        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        fillDeviceInfo(ssoPrefs);
        // prepareSecurity is skipped when this flag is true; the key and IV already on ssoPrefs
        // are then used for decryption.
        if (!ssoPrefs.b(StringDecoder.decode(""), false)) {
            prepareSecurity(ssoPrefs);
        }
        // Values of c() other than 1 or 0 leave this entry untouched.
        if (ssoPrefs.c(StringDecoder.decode("")) == 1) {
            ssoPrefs.a(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ssoPrefs.c(StringDecoder.decode("")) == 0) {
            ssoPrefs.a(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The anonymous callback runs when AuthManager delivers its result and forwards to
        // handleResponse on whatever thread that is.
        authManager.buildAuthRequest(ssoPrefs, new AuthCallback() {
            @Override
            public void onResult(String ret, String msg, JSONObject data) {
                dispatchResponse(AuthFlow.this, ssoPrefs, callback, ret, msg, data);
            }
        });
    }

    public static void dispatchResponse(final AuthFlow flow, final com.cmic.sso.sdk.SsoPrefs ssoPrefs, final ResponseCallback callback, final String ret, String msg, final JSONObject data) {
        flow.handleResponse(ssoPrefs, callback, ret, msg, data);
    }

    private void handleResponse(com.cmic.sso.sdk.SsoPrefs ssoPrefs, ResponseCallback callback,
                                String ret, String msg, JSONObject data) {
        // Only a ret equal to the decoded success code goes through decryption and token
        // extraction; other codes fall to the last two branches.
        if (StringDecoder.decode("").equals(ret)) {
            String encryptedBody = data.optString(StringDecoder.decode(""));
            String plain;
            // When the response lacks the encrypted field, the whole data object is parsed as the
            // plaintext instead.
            if (TextUtils.isEmpty(encryptedBody)) {
                plain = data.toString();
            } else {
                plain = AesUtils.decrypt(ssoPrefs.a(com.cmic.sso.sdk.b.a_2.a), encryptedBody,
                        ssoPrefs.a(com.cmic.sso.sdk.b.a_2.b));
            }
            String token = null;
            String yidToken = null;
            String scrip = null;
            JSONObject obj = null;
            try {
                obj = new JSONObject(plain);
                yidToken = obj.optString(StringDecoder.decode(""));
                token = obj.optString(StringDecoder.decode(""));
                scrip = obj.optString(StringDecoder.decode(""));
                // optString returns "" for a missing field, so a second field name is tried when
                // the first gives no scrip.
                if (TextUtils.isEmpty(scrip)) {
                    scrip = obj.optString(StringDecoder.decode(""));
                }
                PrefsStore.putString3(StringDecoder.decode(""), token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + token);
            // These writes happen even when parsing failed, in which case scrip, yidToken and
            // token are still null.
            ssoPrefs.a(StringDecoder.decode(""), scrip);
            ssoPrefs.a(StringDecoder.decode(""), yidToken);
            ssoPrefs.a(StringDecoder.decode(""), token);
            // obj stays null only when new JSONObject threw, so a failed decryption or a malformed
            // body ends here with code 102223.
            if (obj == null) {
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                int fallbackCode = 102223;
                JSONObject errObj = AuthJsonBuilder.buildResult(String.valueOf(fallbackCode), StringDecoder.decode(""));
                callback.onResponse(String.valueOf(fallbackCode), StringDecoder.decode(""), ssoPrefs, errObj);
                return;
            }
            // The expiry field goes through Long.parseLong, with a decoded fallback when the field
            // is absent; a non-numeric value throws NumberFormatException out of this method.
            TokenCache.saveTokenAndRefresh(appContext, yidToken,
                    Long.parseLong(obj.optString(StringDecoder.decode(""), StringDecoder.decode(""))),
                    ssoPrefs.b(StringDecoder.decode(""), ""),
                    ssoPrefs.b(StringDecoder.decode(""), ""));
            // For type 3, the caller receives a failure-shaped object built from the token instead
            // of the parsed response.
            if (ssoPrefs.c(StringDecoder.decode("")) != 3) {
                callback.onResponse(ret, msg, ssoPrefs, obj);
            } else {
                JSONObject resultObj = AuthJsonBuilder.buildFailure(token);
                callback.onResponse(ret, StringDecoder.decode(""), ssoPrefs, resultObj);
            }
        } else if (ssoPrefs.c(StringDecoder.decode("")) == 3) {
            // A non-success ret of type 3 is rewrapped as a status result; any other type passes
            // the raw data through unchanged.
            JSONObject resultObj = AuthJsonBuilder.buildStatusResult(ret, msg);
            callback.onResponse(ret, StringDecoder.decode(""), ssoPrefs, resultObj);
        } else {
            callback.onResponse(ret, msg, ssoPrefs, data);
        }
    }
}
