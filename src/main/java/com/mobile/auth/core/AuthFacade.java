/*
 * Keeps process-wide timeout, retry and logging settings, checks the input and the network state,
 * and passes an authentication either to AuthRequest or straight back to the caller as an error.
 * It also returns the final result to the caller with the phone number added. All state is static
 * and shared by every caller, and setConfig must run before startAuth for startAuth's own log line
 * to reach a listener. The early-exit paths in doAuth and reportResult set logger to null, so
 * logging stops after a run until setConfig is called again. Exceptions go to ExceptionProcessor
 * instead of reaching the caller.
 */
package com.mobile.auth.core;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.network.AuthRequest;
import com.mobile.auth.network.NetworkUtils;
import com.mobile.auth.util.AccountCache;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public final class AuthFacade {

    /**
     * Null means logging is off; logInfo and logError check it on each call.
     */
    public static LogListener logger;
    /**
     * Only written here, by setConfig; no method in this class reads it.
     */
    public static int retryCount;
    public static int connectTimeout;
    /**
     * Passed as the tag suffix to logInfo, so those tags are only the decoded prefix.
     */
    private static final String emptyString;
    public static int readTimeout;

    static {
        emptyString = "";
    }

    /**
     * Stores the values as given, with no range check, so zero or negative timeouts are kept
     * unchanged.
     */
    public static void setConfig(int connectTimeout2, int readTimeout2, int retryCount2, LogListener logger2) {
        try {
            connectTimeout = connectTimeout2;
            readTimeout = readTimeout2;
            retryCount = retryCount2;
            logger = logger2;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    public static void startAuth(Context context, String tel, String secretInfo, ResultCallback callback) {
        try {
            // Writes both inputs to the listener, if one is set.
            logInfo(emptyString, StringDecoder.decode("") + tel + StringDecoder.decode("") + secretInfo);
            // The key argument is a fixed decoded constant, the same for every call.
            doAuth(context, tel, secretInfo, StringDecoder.decode(""), callback);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * The checks run in a fixed order, and the first match wins. A missing callback ends the run
     * silently. Empty input or no network reports an error. If isMobileNetwork is true,
     * authenticate runs. If it is false but isMobileDataEnabled is true, authenticateCellular runs
     * instead. Anything else reports an error.
     */
    private static void doAuth(final Context context, String tel, String secretInfo, String encryptKey, final ResultCallback callback) {
        try {
            // With no callback there is nowhere to send a result, so the method only clears the
            // logger.
            if (callback == null) {
                logger = null;
                return;
            }
            if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(secretInfo)) {
                callback.onResult(StringDecoder.decode(""));
                logger = null;
            } else if (!NetworkUtils.isNetworkAvailable(context)) {
                callback.onResult(StringDecoder.decode(""));
                logger = null;
            } else if (NetworkUtils.isMobileNetwork(context)) {
                // The logger is not cleared on the two AuthRequest paths; it stays set until the
                // result arrives.
                new AuthRequest().authenticate(context, tel, secretInfo, encryptKey, callback);
            } else if (NetworkUtils.isMobileDataEnabled(context)) {
                new AuthRequest().authenticateCellular(context, tel, secretInfo, encryptKey, callback);
            } else {
                callback.onResult(StringDecoder.decode(""));
                logger = null;
            }
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * The tag is the decoded prefix plus info1, and the message goes to onInfo unchanged.
     */
    public static void logInfo(String info1, String info2) {
        String fullTag;
        try {
            if (logger == null) {
                return;
            }
            fullTag = StringDecoder.decode("") + info1;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return;
            }
        }
        // Failures inside the listener are ignored
        try {
            logger.onInfo(fullTag, info2);
        } catch (Throwable unused) {
        }
    }

    /**
     * Works the same way as logInfo, but sends to onWarning and passes the throwable on.
     */
    public static void logError(String info1, String info2, Throwable th) {
        String fullTag;
        try {
            if (logger == null) {
                return;
            }
            fullTag = StringDecoder.decode("") + info1;
        } catch (Throwable th2) {
            try {
                ExceptionProcessor.processException(th2);
                return;
            } catch (Throwable th3) {
                ExceptionProcessor.processException(th3);
                return;
            }
        }
        // Failures inside the listener are ignored
        try {
            logger.onWarning(fullTag, info2, th);
        } catch (Throwable unused) {
        }
    }

    /**
     * Does nothing when callback is null, and in that case tel is not saved either.
     */
    public static void reportResult(Context context, String str, String tel, ResultCallback callback) {
        if (callback != null) {
            try {
                try {
                    // A null or non-JSON str throws here and falls through to the raw-string
                    // branch below.
                    JSONObject jSONObject = new JSONObject(str);
                    // For example, "{\"a\":1}" reaches the callback as that object plus one extra
                    // key holding tel.
                    jSONObject.put(StringDecoder.decode(""), tel);
                    callback.onResult(jSONObject.toString());
                    logInfo(emptyString, StringDecoder.decode("") + jSONObject.toString());
                } catch (Exception unused) {
                    callback.onResult(str);
                    logInfo(emptyString, StringDecoder.decode("") + str);
                }
                // Runs after either branch, so the logger is cleared and tel is cached whether or
                // not str parsed.
                logger = null;
                AccountCache.save(context, tel);
            } catch (Throwable th) {
                try {
                    ExceptionProcessor.processException(th);
                } catch (Throwable th2) {
                    ExceptionProcessor.processException(th2);
                }
            }
        }
    }
}
