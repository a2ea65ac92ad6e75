/*
 * Keeps one process-wide instance that records the application context and, through the shared
 * SdkState, the session id, device token, app name and app version given to init. init must run
 * first: until the context, session id and device token are all set, both request methods start
 * nothing and send a JSON error to the callback instead. init also resolves a host address on a
 * background thread. It saves the result through IdStore, or reloads the earlier saved value when
 * the lookup yields nothing. Every public method catches any Throwable and hands it to
 * ExceptionProcessor, so none of them throws to its caller.
 */
package com.mobile.auth.core2;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.common.AppInfo;
import com.mobile.auth.network3.CellularNetworkManager;
import com.mobile.auth.network3.DebugLogger;
import com.mobile.auth.network3.DeviceUtils;
import com.mobile.auth.network3.IdStore;
import com.mobile.auth.network3.SdkState;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.request.RequestScheduler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class AuthManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AuthManager instance;
    private Context appContext;
    /**
     * A single thread, so host lookups submitted by init run one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private AuthManager() {

    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     * Returns null only if something throws.
     */
    public static AuthManager getInstance() {
        try {
            if (instance == null) {
                synchronized (AuthManager.class) {
                    if (instance == null) {
                        instance = new AuthManager();
                    }
                }
            }
            return instance;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t1) {
                ExceptionProcessor.processException(t1);
                return null;
            }
        }
    }

    /**
     * Logs the message, then builds a JSON object with the integer 1, the message, two empty
     * strings and one more fixed value. Its text goes to the callback when one is given; with a
     * null callback only the log entry is written.
     */
    private void notifyError(AuthCallback callback, String message) {
        try {
            DebugLogger.logError(message);

            try {
                JSONObject out = new JSONObject();
                out.put(StringDecoder.decode(""), 1);
                out.put(StringDecoder.decode(""), message);
                out.put(StringDecoder.decode(""), "");
                out.put(StringDecoder.decode(""), "");
                out.put(StringDecoder.decode(""), StringDecoder.decode(""));
                if (callback != null) {
                    callback.onResult(out.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t1) {
                ExceptionProcessor.processException(t1);
            }
        }

    }

    /**
     * Only logs and returns when any argument is null or empty, or when a session id is already
     * stored. A later call with new values is therefore ignored while the first session id
     * remains.
     */
    public void init(Context context, String sessionId, String deviceToken) {
        try {
            try {
                if (context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(deviceToken)) {
                    DebugLogger.logError(StringDecoder.decode(""));
                    return;
                }
                if (!TextUtils.isEmpty(SdkState.getSessionId())) {
                    DebugLogger.logError(StringDecoder.decode(""));
                    return;
                }
                // The application context is kept rather than the given one, so an Activity passed
                // here is not held for the life of the singleton.
                appContext = context.getApplicationContext();
                SdkState.setSessionId(sessionId);
                SdkState.setDeviceToken(deviceToken);
                SdkState.setAppKey(DeviceUtils.getAppName(appContext));
                SdkState.setAppVersion(AppInfo.getVersion(appContext));
                // Resolve the server address in the background; fall back to the stored one if the lookup fails or returns nothing
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                // Stays null when the lookup throws UnknownHostException, which
                                // sends control to the stored-value fallback below.
                                InetAddress[] addr = null;
                                try {
                                    addr = InetAddress.getAllByName(StringDecoder.decode(""));
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                }
                                if (addr != null && addr.length > 0) {
                                    // Only the first returned address is used; it is also saved so
                                    // that a later run whose lookup fails can fall back to it.
                                    SdkState.resolvedHostAddress = addr[0].getHostAddress();
                                    IdStore.saveEncodedValue(getContext(AuthManager.this), SdkState.resolvedHostAddress);
                                } else {
                                    String value = IdStore.getDecodedStoredValue(getContext(AuthManager.this));
                                    // A missing or empty saved value leaves resolvedHostAddress as
                                    // it was.
                                    if (!TextUtils.isEmpty(value)) {
                                        SdkState.resolvedHostAddress = value;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DebugLogger.logDebug(StringDecoder.decode("") + SdkState.resolvedHostAddress);
                        } catch (Throwable t) {
                            try {
                                ExceptionProcessor.processException(t);
                            } catch (Throwable t1) {
                                ExceptionProcessor.processException(t1);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t1) {
                ExceptionProcessor.processException(t1);
            }
        }
    }

    /**
     * Static accessor that the background task reaches through AuthManager.this. A null argument
     * throws NullPointerException, which is caught and turned into a null result.
     */
    public static Context getContext(AuthManager authManager) {
        try {
            return authManager.appContext;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t1) {
                ExceptionProcessor.processException(t1);
                return null;
            }
        }
    }

    /**
     * Delegates only to the CellularNetworkManager singleton; the stored context, the SdkState
     * values and the executor are left as they are.
     */
    public void release() {
        try {
            CellularNetworkManager.getInstance().release();
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t1) {
                ExceptionProcessor.processException(t1);
            }
        }
    }

    /**
     * Runs the same init check as requestAuthVerify and differs from it only in the 3 passed to
     * the scheduler, where that method passes 2.
     */
    public void requestSmsVerify(int minDurationPerSession, AuthCallback callback) {
        try {
            if (appContext == null || TextUtils.isEmpty(SdkState.getSessionId()) || TextUtils.isEmpty(SdkState.getDeviceToken())) {
                notifyError(callback, StringDecoder.decode(""));
                return;
            }
            // The minDurationPerSession value is stored as the retry count in SdkState and also
            // passed on. Each call builds its own RequestScheduler.
            SdkState.setRetryCount(minDurationPerSession);
            new RequestScheduler().start(appContext, minDurationPerSession, 3, callback);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t1) {
                ExceptionProcessor.processException(t1);
            }
        }
    }

    public void requestAuthVerify(int minDurationPerSession, AuthCallback callback) {
        try {
            if (appContext == null || TextUtils.isEmpty(SdkState.getSessionId()) || TextUtils.isEmpty(SdkState.getDeviceToken())) {
                notifyError(callback, StringDecoder.decode(""));
                return;
            }
            SdkState.setRetryCount(minDurationPerSession);
            new RequestScheduler().start(appContext, minDurationPerSession, 2, callback);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t1) {
                ExceptionProcessor.processException(t1);
            }
        }
    }
}
