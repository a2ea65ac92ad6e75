/*
 * Adapts a carrier login flow to BaseAuthManager. Credentials, timeout and cache calls are
 * forwarded to the LoginManager held in requestManager. The three request methods each fill a
 * MonitorStruct, start one LoginManager request and turn its JSON reply into either a TokenResult
 * for the caller's RequestCallback or an error report through authCallback. The static helpers let
 * the anonymous ResultCallback objects reach the inherited authHelper, authCallback and loginCheck
 * members through the outer instance. Every method hands any Throwable to ExceptionProcessor
 * instead of propagating it, so a failure shows up as a null return or a missing callback rather
 * than an exception.
 */
package com.mobile.auth.flow2;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.manager.BaseAuthManager;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.BaseResponse;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.NetworkUtils;
import com.mobile.auth.login.AuthController;
import com.mobile.auth.login.ResultCallback;
import com.mobile.auth.logging.AcmLogManager;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class CarrierAuthManager extends BaseAuthManager {
    /**
     * This field initializer runs after the superclass constructor returns, so it reads context as
     * BaseAuthManager left it. Every request and configuration method below uses this one
     * LoginManager.
     */
    private LoginManager requestManager = LoginManager.getInstance(this.context);

    public CarrierAuthManager(Context context, AuthConfig authConfig) {
        // Only context and authConfig come from the caller. The other two superclass arguments are
        // fixed here.
        super(context, authConfig, StringDecoder.decode(""), null);
    }

    /**
     * Returns the inherited authHelper. getFallbackAuthHelper and getCachedAuthHelper read the
     * same field, so the three are interchangeable. A null manager throws NullPointerException,
     * which is caught, and null is returned.
     */
    public static AcmLogManager getAuthHelper(CarrierAuthManager carrierAuthManager) {
        try {
            return carrierAuthManager.authHelper;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return null;
            }
        }
    }

    /**
     * Forwards all seven arguments unchanged to authCallback. Any failure is sent to
     * ExceptionProcessor, so an error while reporting an error cannot escape the ResultCallback.
     * runAuthCallbackSafe and runAuthCallbackRetry have the same body.
     */
    public static void runAuthCallback(CarrierAuthManager carrierAuthManager, RequestCallback requestCallback, String code,
            String message, String response, String action, MonitorStruct monitorStruct, String extra) {
        try {
            carrierAuthManager.authCallback(requestCallback, code, message, response, action, monitorStruct, extra);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Forwards its arguments to loginCheck and absorbs any Throwable. runLoginCheckSafe and
     * runLoginCheckRetry have the same body.
     */
    public static void runLoginCheck(CarrierAuthManager carrierAuthManager, String code, String message, String response,
            boolean success, String action, MonitorStruct monitorStruct) {
        try {
            carrierAuthManager.loginCheck(code, message, response, success, action, monitorStruct);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Same field read as getAuthHelper. requestAuthToken uses it for logging.
     */
    public static AcmLogManager getFallbackAuthHelper(CarrierAuthManager carrierAuthManager) {
        try {
            return carrierAuthManager.authHelper;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return null;
            }
        }
    }

    /**
     * Same body as runAuthCallback. requestAuthToken calls it for its failure path.
     */
    public static void runAuthCallbackSafe(CarrierAuthManager carrierAuthManager, RequestCallback requestCallback, String code,
            String message, String response, String action, MonitorStruct monitorStruct, String extra) {
        try {
            carrierAuthManager.authCallback(requestCallback, code, message, response, action, monitorStruct, extra);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Same body as runLoginCheck. requestAuthToken calls it after a token is received.
     */
    public static void runLoginCheckSafe(CarrierAuthManager carrierAuthManager, String code, String message, String response,
            boolean success, String action, MonitorStruct monitorStruct) {
        try {
            carrierAuthManager.loginCheck(code, message, response, success, action, monitorStruct);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Gives the callback in requestAuthToken access to requestManager so it can call finish().
     * Returns null only if reading the field throws.
     */
    public static LoginManager getRequestManager(CarrierAuthManager carrierAuthManager) {
        try {
            return carrierAuthManager.requestManager;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return null;
            }
        }
    }

    /**
     * Same body as runAuthCallback. requestAccessCode calls it for its failure path.
     */
    public static void runAuthCallbackRetry(CarrierAuthManager carrierAuthManager, RequestCallback requestCallback, String code,
            String message, String response, String action, MonitorStruct monitorStruct, String extra) {
        try {
            carrierAuthManager.authCallback(requestCallback, code, message, response, action, monitorStruct, extra);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Same body as runLoginCheck. requestAccessCode calls it before reporting success.
     */
    public static void runLoginCheckRetry(CarrierAuthManager carrierAuthManager, String code, String message, String response,
            boolean success, String action, MonitorStruct monitorStruct) {
        try {
            carrierAuthManager.loginCheck(code, message, response, success, action, monitorStruct);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Same field read as getAuthHelper. requestAccessCode uses it for its success log.
     */
    public static AcmLogManager getCachedAuthHelper(CarrierAuthManager carrierAuthManager) {
        try {
            return carrierAuthManager.authHelper;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return null;
            }
        }
    }

    /**
     * The superclass runs first, then LoginManager receives appKey via setAppKey and appSecret via
     * setAccessToken. requestPhoneNumber and requestAccessCode refuse to send a request while
     * this.appKey or this.appSecret is empty.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public void setCredentials(String appKey, String appSecret) {
        try {
            super.setCredentials(appKey, appSecret);
            this.requestManager.setAppKey(appKey);
            this.requestManager.setAccessToken(appSecret);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Clears only the LoginManager cache. Unlike setCredentials and setTimeout, it does not call
     * the superclass method.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public void clearCache() {
        try {
            this.requestManager.clearCache();
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Passes this.timeout rather than the argument, so LoginManager gets whatever value the
     * superclass stored. The superclass call must come first, or the old timeout would be
     * forwarded.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public void setTimeout(long timeout) {
        try {
            super.setTimeout(timeout);
            this.requestManager.setTimeout(this.timeout);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Null or empty codes are returned unchanged. Numbers from 10000 to 40000 inclusive return
     * defaultCode; for example, "25000" gives defaultCode. Other input, whether non-numeric or a
     * number outside that range such as "9999", is checked against eight known codes. Each match
     * maps to one of three fixed results, and anything unmatched returns defaultCode. A Throwable
     * yields null.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public String mapErrorCode(String code, String defaultCode) {
        try {
            if (!TextUtils.isEmpty(code)) {
                // numeric codes in this range fall back to the default code
                try {
                    // A non-numeric code makes parseInt throw NumberFormatException. The empty
                    // catch absorbs it and the code goes on to the lookup below.
                    Integer value = Integer.valueOf(Integer.parseInt(code));
                    if (value.intValue() >= 10000 && value.intValue() <= 40000) {
                        return defaultCode;
                    }
                } catch (Exception ignored) {
                }
                char index = '\uffff';
                // The hash only narrows the candidates. Each case still checks equals, because
                // different strings can share a hash code, and a hash hit whose equals fails
                // leaves the sentinel in place.
                switch (code.hashCode()) {
                    case 1448695583:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 1;
                            break;
                        }
                        break;
                    case 1448695585:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 2;
                            break;
                        }
                        break;
                    case 1448696546:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 0;
                            break;
                        }
                        break;
                    case 1448699433:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 5;
                            break;
                        }
                        break;
                    case 1477264254:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 4;
                            break;
                        }
                        break;
                    case 1477264255:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 6;
                            break;
                        }
                        break;
                    case 1477264256:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 7;
                            break;
                        }
                        break;
                    case 1477264259:
                        if (code.equals(StringDecoder.decode(""))) {
                            index = 3;
                            break;
                        }
                        break;
                }
                // The eight matches fall into three groups, each with one result: index 0 alone,
                // indexes 1 to 4, and indexes 5 to 7.
                if (index == 0) {
                    return StringDecoder.decode("");
                }
                if (index == 1 || index == 2 || index == 3 || index == 4) {
                    return StringDecoder.decode("");
                }
                if (index == 5 || index == 6 || index == 7) {
                    return StringDecoder.decode("");
                }
                return defaultCode;
            }
            return code;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return null;
            }
        }
    }

    /**
     * Sets a static flag on AuthController, so it affects every user of that class, not just this
     * manager.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public void setDebugMode(boolean enabled) {
        try {
            AuthController.setDebugEnabled(enabled);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Synchronized on this manager, so two request calls on one instance cannot build and send at
     * the same time. The MonitorStruct records the timeout, session and request IDs, start time,
     * action and network type. Its carrier return time, trace ID and phone number are filled in
     * later by the callback.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public synchronized void requestPhoneNumber(final RequestCallback<BaseAuthManager.TokenResult, BaseResponse> requestCallback, BaseAuthManager.AuthParams authParams) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam(StringDecoder.decode(""), String.valueOf(this.timeout));
            monitorStruct.setSessionId(authParams.getSessionId());
            monitorStruct.setRequestId(authParams.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction(StringDecoder.decode(""));
            monitorStruct.setNetworkType(NetworkUtils.getNetworkType(this.context, true));
            // Missing credentials are reported at once through authCallback with an empty
            // response, and requestLogin is never called.
            if (TextUtils.isEmpty(this.appKey) || TextUtils.isEmpty(this.appSecret)) {
                authCallback(requestCallback, StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                return;
            }
            this.requestManager.requestLogin(new ResultCallback() {
                @Override // com.mobile.auth.login.ResultCallback
                public void onResult(int code, JSONObject json) {
                    try {
                        monitorStruct.setCarrierReturnTime(System.currentTimeMillis());
                        // A null reply becomes an empty object. Every optString then returns "",
                        // so the flow ends in the error callback with an empty result code.
                        if (json == null) {
                            json = new JSONObject();
                        }
                        String key = StringDecoder.decode("");
                        String resultCode = json.optString(key);
                        // The message comes from the first of three keys that is present, checked
                        // in order. If none is present, the message is "".
                        String message = json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : "";
                        String traceId = json.optString(StringDecoder.decode(""));
                        String phoneNumberKey = StringDecoder.decode("");
                        String phoneNumber = json.optString(phoneNumberKey);
                        // The raw reply is logged before success or failure is decided, so failed
                        // replies are logged too.
                        CarrierAuthManager.getAuthHelper(CarrierAuthManager.this).logInfo(StringDecoder.decode(""), StringDecoder.decode(""), resultCode, StringDecoder.decode(""), message, StringDecoder.decode(""), json.toString());
                        monitorStruct.setCarrierTraceId(traceId);
                        // Success is decided by a non-empty phone number, not by resultCode.
                        // onSuccess runs before the monitor records the number and before
                        // loginCheck.
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            requestCallback.onSuccess(TokenResult.builder().phoneNumber(phoneNumber).label(StringDecoder.decode("")).description(StringDecoder.decode("")).build());
                            monitorStruct.setPhoneNumber(phoneNumber);
                            CarrierAuthManager.runLoginCheck(CarrierAuthManager.this, resultCode, "", "", true, StringDecoder.decode(""), monitorStruct);
                            return;
                        }
                        // No phone number, so the result code, message and full JSON go to
                        // authCallback for the caller's error handling.
                        CarrierAuthManager.runAuthCallback(CarrierAuthManager.this, requestCallback, resultCode, message, json.toString(), StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Same setup and credential check as requestPhoneNumber, but sends requestVerify and expects
     * an access code in the reply.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public synchronized void requestAccessCode(final RequestCallback<BaseAuthManager.TokenResult, BaseResponse> requestCallback, BaseAuthManager.AuthParams authParams) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam(StringDecoder.decode(""), String.valueOf(this.timeout));
            monitorStruct.setSessionId(authParams.getSessionId());
            monitorStruct.setRequestId(authParams.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction(StringDecoder.decode(""));
            monitorStruct.setNetworkType(NetworkUtils.getNetworkType(this.context, true));
            if (TextUtils.isEmpty(this.appKey) || TextUtils.isEmpty(this.appSecret)) {
                authCallback(requestCallback, StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                return;
            }
            this.requestManager.requestVerify(new ResultCallback() {
                @Override // com.mobile.auth.login.ResultCallback
                public void onResult(int code, JSONObject json) {
                    try {
                        monitorStruct.setCarrierReturnTime(System.currentTimeMillis());
                        // As in requestPhoneNumber, a null reply becomes an empty object, which
                        // leads to the error callback.
                        if (json == null) {
                            json = new JSONObject();
                        }
                        String key = StringDecoder.decode("");
                        String resultCode = json.optString(key);
                        String message = json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : "";
                        String traceId = json.optString(StringDecoder.decode(""));
                        String accessCode = json.optString(StringDecoder.decode(""));
                        // Here the trace ID and the log entry are written only on success.
                        // loginCheck runs before onSuccess, the reverse of requestPhoneNumber. The
                        // token expiry is current time plus 120000 ms; for example, a clock of
                        // 1,000,000 ms gives an expiredTime of 1,120,000.
                        if (!TextUtils.isEmpty(accessCode)) {
                            CarrierAuthManager.getCachedAuthHelper(CarrierAuthManager.this).logInfo(StringDecoder.decode(""), StringDecoder.decode(""), json.toString());
                            monitorStruct.setCarrierTraceId(traceId);
                            monitorStruct.setAccessCode(accessCode);
                            CarrierAuthManager.runLoginCheckRetry(CarrierAuthManager.this, resultCode, "", "", true, StringDecoder.decode(""), monitorStruct);
                            // expires 120 s from now
                            requestCallback.onSuccess(TokenResult.builder().token(accessCode).expiredTime(System.currentTimeMillis() + 120000).build());
                            return;
                        }
                        // An empty access code leaves the trace ID unset in the monitor before the
                        // error report.
                        CarrierAuthManager.runAuthCallbackRetry(CarrierAuthManager.this, requestCallback, resultCode, message, json.toString(), StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Unlike the other two request methods, this one has no appKey or appSecret check and sends
     * requestAuth whatever the credentials.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public synchronized void requestAuthToken(final RequestCallback<BaseAuthManager.TokenResult, BaseResponse> requestCallback, BaseAuthManager.AuthParams authParams) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam(StringDecoder.decode(""), String.valueOf(this.timeout));
            monitorStruct.setSessionId(authParams.getSessionId());
            monitorStruct.setRequestId(authParams.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction(StringDecoder.decode(""));
            monitorStruct.setNetworkType(NetworkUtils.getNetworkType(this.context, true));
            this.requestManager.requestAuth(new ResultCallback() {
                @Override // com.mobile.auth.login.ResultCallback
                public void onResult(int code, JSONObject json) {
                    try {
                        monitorStruct.setCarrierReturnTime(System.currentTimeMillis());
                        // A null reply becomes an empty object, which produces an empty tokenValue
                        // and the failure path.
                        if (json == null) {
                            json = new JSONObject();
                        }
                        String key = StringDecoder.decode("");
                        String resultCode = json.optString(key);
                        String message = json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : json.has(StringDecoder.decode("")) ? json.optString(StringDecoder.decode("")) : "";
                        String traceId = json.optString(StringDecoder.decode(""));
                        String tokenValue = json.optString(StringDecoder.decode(""));
                        // The trace ID is stored before the outcome is known, so the success and
                        // failure reports both carry it.
                        monitorStruct.setCarrierTraceId(traceId);
                        CarrierAuthManager.getFallbackAuthHelper(CarrierAuthManager.this).logInfo(StringDecoder.decode(""), StringDecoder.decode(""), resultCode, StringDecoder.decode(""), message, StringDecoder.decode(""), json.toString());
                        // tokenValue only decides success. The access code and the returned token
                        // are read again from the JSON by their own keys, which may differ from
                        // the key used for tokenValue.
                        if (!TextUtils.isEmpty(tokenValue)) {
                            monitorStruct.setAccessCode(json.optString(StringDecoder.decode("")));
                            // finish() on LoginManager is called only on success, before
                            // loginCheck and before onSuccess.
                            CarrierAuthManager.getRequestManager(CarrierAuthManager.this).finish();
                            CarrierAuthManager.runLoginCheckSafe(CarrierAuthManager.this, resultCode, "", "", true, StringDecoder.decode(""), monitorStruct);
                            // expires 120 s from now
                            requestCallback.onSuccess(TokenResult.builder().token(json.optString(StringDecoder.decode(""))).expiredTime(System.currentTimeMillis() + 120000).build());
                            return;
                        }
                        // Without a token, the result code, message and raw JSON go to
                        // authCallback, and LoginManager is not finished.
                        CarrierAuthManager.runAuthCallbackSafe(CarrierAuthManager.this, requestCallback, resultCode, message, json.toString(), StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }
}
