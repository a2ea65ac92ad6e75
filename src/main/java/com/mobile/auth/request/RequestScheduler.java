/*
 * Runs one gateway request under a timeout. start arms a one-shot timer, startRequest creates a
 * token, performRequest picks a transport from the carrier type, and submitRequest builds a signed
 * query and fetches it on a worker thread. The timer task and the response callback both lock the
 * scheduler's monitor. Whichever one first finds resultReporter non-null reports through it, sets
 * it to null and stops the timer, so the AuthCallback gets one result. The token from startRequest
 * is both encrypted into the request and used to decrypt the reply, so it has to stay the same
 * until the reply is handled.
 */
package com.mobile.auth.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.security.Base64Util;
import com.mobile.auth.crypto.CipherUtil;
import com.mobile.auth.security.TokenProvider;
import com.mobile.auth.network3.CellularNetworkManager;
import com.mobile.auth.network3.DebugLogger;
import com.mobile.auth.network3.DeviceUtils;
import com.mobile.auth.network3.JsonQueryBuilder;
import com.mobile.auth.network3.SdkState;
import com.mobile.auth.core2.AuthCallback;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.https.HttpRequester;
import com.mobile.auth.https.RequestCallback2;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class RequestScheduler {
    /**
     * Set afresh by each startRequest. Its encrypted form goes into the request body, and the
     * plain value decrypts the response payload.
     */
    private String accessToken;
    /**
     * A single thread, so HTTP fetches run one at a time and off the caller's thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Non-null means a result is still pending. This field is the once-only flag, read and cleared
     * only while holding the scheduler's monitor.
     */
    private ResultReporter resultReporter;
    /**
     * One thread that fires the timeout; shutdownTimer shuts it down and sets it to null once a
     * result is out.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

    /**
     * The reporter must exist before startRequest runs, because the response callback drops any
     * reply that arrives while the reporter is null. For example, with timeoutMillis 5000 and no
     * reply after five seconds, the timer reports code 10000.
     */
    public void start(final Context context, int timeoutMillis, final int sdkType, final AuthCallback callback) {
        try {
            this.resultReporter = new ResultReporter();
            this.resultReporter.setListener(callback);
            try {
                // Reports a timeout if no result has been delivered by then
                this.scheduledExecutorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same monitor as the response callback, so the timeout and a reply
                            // can never both report.
                            synchronized (RequestScheduler.this) {
                                if (RequestScheduler.this.getResultHandler(RequestScheduler.this) != null) {
                                    RequestScheduler.this.getResultHandler(RequestScheduler.this).reportError(10000, StringDecoder.decode(""));
                                    // Clearing the reporter makes any later reply a no-op.
                                    RequestScheduler.this.setResultHandler(RequestScheduler.this, null);
                                    RequestScheduler.this.shutdown(RequestScheduler.this);
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                ExceptionProcessor.processException(th);
                            } catch (Throwable th2) {
                                ExceptionProcessor.processException(th2);
                            }
                        }
                    }
                }, timeoutMillis, TimeUnit.MILLISECONDS);
                startRequest(context, sdkType);
            } catch (Exception e) {
                // Exceptions from scheduling or starting are only printed; the callback gets
                // nothing from this path.
                e.printStackTrace();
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
     * The null check makes repeat calls no-ops. shutdownNow also cancels a timeout that has not
     * fired yet.
     */
    private void shutdownTimer() {
        try {
            try {
                if (this.scheduledExecutorService != null) {
                    this.scheduledExecutorService.shutdownNow();
                    this.scheduledExecutorService = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    private void startRequest(final Context context, final int sdkType) {
        try {
            // A new token for each request; the decrypt step below reads it back through getToken.
            this.accessToken = TokenProvider.generateToken();
            performRequest(context, sdkType, new RequestCallback2() {
                @Override
                public void onResult(int resultCode, String resultData) {
                    try {
                        synchronized (RequestScheduler.this) {
                            if (RequestScheduler.this.getResultHandler(RequestScheduler.this) != null) {
                                // Code 1 comes from submitRequest when a non-empty body arrived.
                                // Every other code is a local failure and is passed on unchanged
                                // through reportError.
                                if (resultCode == 1) {
                                    try {
                                        JSONObject json = new JSONObject(resultData);
                                        int errorCode = json.optInt(StringDecoder.decode(""));
                                        String errorMsg = json.optString(StringDecoder.decode(""));
                                        String encryptedData = json.optString(StringDecoder.decode(""));
                                        if (errorCode != 0) {
                                            // Only for error code -2, and only when a network type
                                            // is known, that type is appended to the message. For
                                            // example, message "m" with type "t" becomes "mt".
                                            if (errorCode == -2 && !TextUtils.isEmpty(SdkState.getNetworkType())) {
                                                errorMsg = errorMsg + SdkState.getNetworkType();
                                            }
                                            RequestScheduler.this.getResultHandler(RequestScheduler.this).sendError(errorCode, errorMsg, encryptedData);
                                        } else {
                                            // Decrypts the payload with this request's token, then
                                            // URL-decodes it. An empty result counts as failure
                                            // code 10002.
                                            String decodedRequestId = URLDecoder.decode(CipherUtil.decrypt(encryptedData, RequestScheduler.this.getToken(RequestScheduler.this)), StringDecoder.decode(""));
                                            if (!TextUtils.isEmpty(decodedRequestId)) {
                                                RequestScheduler.this.getResultHandler(RequestScheduler.this).sendSuccess(errorMsg, decodedRequestId);
                                            } else {
                                                RequestScheduler.this.getResultHandler(RequestScheduler.this).sendError(10002, StringDecoder.decode(""), encryptedData);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A JSON, decryption or decoding failure reports 10002
                                        // with the exception message and the raw body.
                                        RequestScheduler.this.getResultHandler(RequestScheduler.this).sendError(10002, StringDecoder.decode("") + e.getMessage(), resultData);
                                    }
                                } else {
                                    RequestScheduler.this.getResultHandler(RequestScheduler.this).reportError(resultCode, resultData);
                                }
                                // Runs after every handled reply, so the pending timeout task
                                // finds null and does nothing.
                                RequestScheduler.this.setResultHandler(RequestScheduler.this, null);
                                RequestScheduler.this.shutdown(RequestScheduler.this);
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            ExceptionProcessor.processException(th);
                        } catch (Throwable th2) {
                            ExceptionProcessor.processException(th2);
                        }
                    }
                }
            });
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Saves the carrier type in SdkState, then branches. Type 0 submits at once with no network
     * object. Type 1 first asks CellularNetworkManager for a network and submits bound to it. Any
     * other type fails with 10004, and an exception fails with 10005.
     */
    private void performRequest(final Context context, final int sdkType, final RequestCallback2 requestCallback) {
        try {
            try {
                StringDecoder.decode("");
                int carrierType = DeviceUtils.getNetworkType(context.getApplicationContext());
                SdkState.setCarrierType(carrierType);
                switch (carrierType) {
                    case 0:
                        submitRequest(context, sdkType, StringDecoder.decode(""), null, requestCallback);
                        return;
                    case 1:
                        // The request is sent only once the requested network is available
                        final long startTime = System.currentTimeMillis();
                        CellularNetworkManager.getInstance().requestNetwork(context, StringDecoder.decode(""), new CellularNetworkManager.ResultCallback() {
                            @Override
                            public void onResult(boolean success, Object network) {
                                try {
                                    if (success) {
                                        DebugLogger.logDebug(StringDecoder.decode("") + (System.currentTimeMillis() - startTime));
                                        RequestScheduler.dispatchRequest(RequestScheduler.this, context, sdkType, StringDecoder.decode(""), network, requestCallback);
                                        return;
                                    }
                                    // Failure to get the network ends the request with 10003,
                                    // which goes to the reporter through the normal callback.
                                    requestCallback.onResult(10003, StringDecoder.decode(""));
                                } catch (Throwable th) {
                                    try {
                                        ExceptionProcessor.processException(th);
                                    } catch (Throwable th2) {
                                        ExceptionProcessor.processException(th2);
                                    }
                                }
                            }
                        });
                        // Has the same effect as the returns in the other cases; nothing follows
                        // the switch.
                        break;
                    default:
                        requestCallback.onResult(10004, StringDecoder.decode(""));
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                requestCallback.onResult(10005, StringDecoder.decode("") + e.getMessage());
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
     * The query string is built while holding the monitor, from the current accessToken. The fetch
     * then runs on the executor thread. An empty body gives 10022 and a non-empty one gives code
     * 1. A failure while building gives 10009.
     */
    private void submitRequest(final Context context, final int sdkType, String requestUrl, final Object networkObject, final RequestCallback2 requestCallback) {
        try {
            synchronized (this) {
                try {
                    final String finalUrl = requestUrl + JsonQueryBuilder.buildQueryString(buildRequestBody(context, sdkType, this.accessToken), StringDecoder.decode(""));
                    this.executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                try {
                                    // The device-info map is sent with every fetch, and
                                    // networkObject is null unless the cellular branch supplied
                                    // one.
                                    String urlResult = new HttpRequester().fetchUrl(context, finalUrl, RequestScheduler.getDeviceInfo(RequestScheduler.this), networkObject);
                                    if (TextUtils.isEmpty(urlResult)) {
                                        requestCallback.onResult(10022, StringDecoder.decode(""));
                                    } else {
                                        requestCallback.onResult(1, urlResult);
                                    }
                                } catch (Exception e) {
                                    // An exception here is only printed and calls no callback, so
                                    // the timeout is what ends the run.
                                    e.printStackTrace();
                                }
                            } catch (Throwable th) {
                                try {
                                    ExceptionProcessor.processException(th);
                                } catch (Throwable th2) {
                                    ExceptionProcessor.processException(th2);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    requestCallback.onResult(10009, StringDecoder.decode("") + e.getMessage());
                }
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
     * Static bridge that lets the anonymous network callback reach the private submitRequest.
     */
    public static void dispatchRequest(RequestScheduler scheduler, Context context, int sdkType, String requestUrl, Object networkObject, RequestCallback2 requestCallback) {
        try {
            scheduler.submitRequest(context, sdkType, requestUrl, networkObject, requestCallback);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Returns the JSON text of the request. It returns "" if building throws an Exception, and
     * null if a Throwable reaches the outer handler.
     */
    private String buildRequestBody(Context context, int sdkType, String accessToken2) {
        String str = "";
        try {
            try {
                String appId = StringDecoder.decode("");
                String packageName = context.getPackageName();
                String packageSignature = DeviceUtils.getSignatureHash(context, context.getPackageName());
                // A null would become the text "null" in the hash input below, so it is replaced
                // by "" first.
                if (packageName == null) {
                    packageName = "";
                }
                if (packageSignature == null) {
                    packageSignature = "";
                }
                String sessionId = SdkState.getSessionId();
                String sign = StringDecoder.decode("");
                String signType = StringDecoder.decode("");
                // For sdkType 2 the tel value is empty. It then adds nothing to the hash, and its
                // JSON field is left out.
                String tel = sdkType != 2 ? StringDecoder.decode("") : "";
                String algorithm = StringDecoder.decode("");
                // Milliseconds since the epoch, as decimal text.
                String timestamp = "" + System.currentTimeMillis();
                String encryptedToken = DeviceUtils.encryptWithDefaultKey(accessToken2);
                // The hash covers the values joined in exactly this order, so reordering or adding
                // a term changes the signature.
                String sign2 = DeviceUtils.hashString(tel + sessionId + sign + signType + encryptedToken + appId + packageName + packageSignature + timestamp + algorithm + SdkState.getDeviceToken());
                JSONObject requestJson = new JSONObject();
                // The session id, the sign and the app id are stored as they are; every other
                // field is Base64-encoded.
                requestJson.put(StringDecoder.decode(""), sessionId);
                requestJson.put(StringDecoder.decode(""), sign);
                requestJson.put(StringDecoder.decode(""), Base64Util.encode(signType));
                requestJson.put(StringDecoder.decode(""), Base64Util.encode(algorithm));
                if (sdkType != 2) {
                    requestJson.put(StringDecoder.decode(""), Base64Util.encode(tel));
                }
                requestJson.put(StringDecoder.decode(""), Base64Util.encode(packageName));
                requestJson.put(StringDecoder.decode(""), Base64Util.encode(packageSignature));
                requestJson.put(StringDecoder.decode(""), Base64Util.encode(timestamp));
                requestJson.put(StringDecoder.decode(""), Base64Util.encode(encryptedToken));
                requestJson.put(StringDecoder.decode(""), appId);
                requestJson.put(StringDecoder.decode(""), Base64Util.encode(sign2));
                str = requestJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Static wrapper so inner classes can stop the timer.
     */
    public static void shutdown(RequestScheduler scheduler) {
        try {
            scheduler.shutdownTimer();
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * Static wrapper for the inner fetch task. It returns null if building the map throws.
     */
    public static HashMap getDeviceInfo(RequestScheduler scheduler) {
        try {
            return scheduler.buildDeviceInfo();
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Holds the device model, the OS release string and the app version from SdkState.
     */
    private HashMap<String, String> buildDeviceInfo() {
        try {
            HashMap<String, String> deviceInfoMap = new HashMap<>();
            deviceInfoMap.put(StringDecoder.decode(""), Build.MODEL);
            deviceInfoMap.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
            deviceInfoMap.put(StringDecoder.decode(""), SdkState.getAppVersion());
            return deviceInfoMap;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Read from the response callback to decrypt the payload with the same token the request
     * carried.
     */
    public static String getToken(RequestScheduler scheduler) {
        try {
            return scheduler.accessToken;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Static accessor used by inner classes while holding the scheduler's monitor.
     */
    public static ResultReporter getResultHandler(RequestScheduler scheduler) {
        try {
            return scheduler.resultReporter;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }

    /**
     * Returns the value it stored, which lets callers clear the reporter in one expression.
     */
    public static ResultReporter setResultHandler(RequestScheduler scheduler, ResultReporter resultReporter2) {
        try {
            scheduler.resultReporter = resultReporter2;
            return resultReporter2;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
                return null;
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
                return null;
            }
        }
    }
}
