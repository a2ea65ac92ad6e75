/*
 * Obtains carrier tokens through the AuthFacade SDK and exposes them through the BaseAuthManager
 * interface. Each public request method builds a MonitorStruct holding the timeout, session and
 * request ids, start time, action and network type. It then configures AuthFacade with this
 * manager's timeout and tokenListener and starts authentication with appId and secret. The SDK
 * answers a ResultCallback with a JSON string, which is parsed into CTCCTokenRet and ends in
 * either requestCallback.onSuccess with a TokenResult or onRequestFailed, and successes also go to
 * reportResult. requestLoginToken and requestAuthToken share requestToken, which needs a phone
 * number, while requestPhoneNumber needs only an access code.
 */
package com.mobile.auth.ctcc;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.core.LogListener;
import com.mobile.auth.core.ResultCallback;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.manager.BaseAuthManager;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.BaseResponse;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.ctcctoken.CTCCTokenRet;
import com.mobile.auth.gatewayauth.model.ctcctoken.Data;
import com.mobile.auth.gatewayauth.utils.NetworkUtils;
import com.pellalix.tools.core.ExecutorManager;

import app.crypto.StringDecoder;

public class CtccTokenManager extends BaseAuthManager {
    /**
     * Receives the SDK's log output once AuthFacade.setConfig registers it, and forwards that
     * output into the inherited logger.
     */
    private LogListener tokenListener;

    public CtccTokenManager(Context context, AuthConfig authConfig) {
        super(context, authConfig, StringDecoder.decode(""), null);
        this.tokenListener = new LogListener() { // from class: com.mobile.auth.ctcc.CtccTokenManager.1
            @Override // com.mobile.auth.core.LogListener
            public void onInfo(String tag, String message) {
                try {
                    // Tag and message are passed to logInfo as a two-element array.
                    CtccTokenManager.this.logger.logInfo(new String[]{tag, message});
                } catch (Throwable e) {
                    // If logging throws, the error goes to ExceptionProcessor; if that call throws
                    // as well, the new error is handed to ExceptionProcessor once more. A failure
                    // at that point leaves the listener, and the same pattern is used throughout
                    // the class.
                    try {
                        ExceptionProcessor.processException(e);
                    } catch (Throwable e1) {
                        ExceptionProcessor.processException(e1);
                    }
                }
            }

            @Override // com.mobile.auth.core.LogListener
            public void onWarning(String tag, String message, Throwable throwable) {
                try {
                    // A throwable is first turned into text by
                    // ExecutorManager.getErrorInfoFromException; without one, the two-argument
                    // warning form is used.
                    if (throwable != null) {
                        CtccTokenManager.this.logger.logWarning(tag, message, ExecutorManager.getErrorInfoFromException(throwable));
                    } else {
                        CtccTokenManager.this.logger.logWarning(tag, message);
                    }
                } catch (Throwable e1) {
                    try {
                        ExceptionProcessor.processException(e1);
                    } catch (Throwable e2) {
                        ExceptionProcessor.processException(e2);
                    }
                }
            }
        };
    }

    /**
     * Does nothing, so tokenListener forwards SDK logs whatever value is passed here.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public void setLoggingEnabled(boolean z) {
    }

    /**
     * Maps a code string to a decoded constant or to defaultValue, and returns null if anything
     * inside throws after ExceptionProcessor has handled it.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public String resolveOperator(String code, String defaultValue) {
        try {
            // A null or empty code is returned as given, so null in gives null out.
            if (TextUtils.isEmpty(code)) {
                return code;
            }
            // numeric codes in this range are passed through unchanged
            try {
                // Example: "20000" returns defaultValue, while "9999" and "40001" go on to the
                // constant checks. Non-numeric text or a number too large for int makes parseInt
                // throw, the error is ignored, and the code also goes on to the constant checks.
                Integer valueOf = Integer.valueOf(Integer.parseInt(code));
                if (valueOf.intValue() >= 10000 && valueOf.intValue() <= 40000) {
                    return defaultValue;
                }
            } catch (Exception unused) {
            }
            // Codes are compared against the decoded constants in this order, and the first group
            // that matches decides the returned constant.
            if (code.equals(StringDecoder.decode(""))) {
                return StringDecoder.decode("");
            }
            if (code.equals(StringDecoder.decode("")) || code.equals(StringDecoder.decode("")) || code.equals(StringDecoder.decode("")) || code.equals(StringDecoder.decode("")) || code.equals(StringDecoder.decode(""))) {
                return StringDecoder.decode("");
            }
            // A code that matched none of the constants gets defaultValue.
            if (!code.equals(StringDecoder.decode("")) && !code.equals(StringDecoder.decode("")) && !code.equals(StringDecoder.decode("")) && !code.equals(StringDecoder.decode(""))) {
                return defaultValue;
            }
            return StringDecoder.decode("");
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                return null;
            }
        }
    }

    /**
     * Does nothing at this level.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public void release() {
    }

    /**
     * Synchronized on this manager, so two request methods on the same instance never run their
     * setup at the same time. The lock is reentrant, which lets this method call the synchronized
     * requestToken.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public synchronized void requestLoginToken(RequestCallback<BaseAuthManager.TokenResult, BaseResponse> requestCallback, BaseAuthManager.AuthParams authParams) {
        try {
            MonitorStruct monitorStruct = new MonitorStruct();
            // The timeout is stored as text, for example 5000 becomes "5000".
            monitorStruct.putApiParam(StringDecoder.decode(""), String.valueOf(this.timeout));
            monitorStruct.setSessionId(authParams.getSessionId());
            monitorStruct.setRequestId(authParams.getRequestId());
            // Start time pairs with the carrier return time that the SDK callback sets later.
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction(StringDecoder.decode(""));
            monitorStruct.setNetworkType(NetworkUtils.getNetworkType(this.context, true));
            // The decoded request type is forwarded to every onRequestFailed call made in
            // requestToken.
            requestToken(requestCallback, monitorStruct, StringDecoder.decode(""));
        } catch (Throwable e) {
            try {
                // A failure during setup goes only to ExceptionProcessor, and requestCallback is
                // not called.
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    /**
     * Same flow as requestLoginToken; only the decoded action and request-type constants differ.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public synchronized void requestAuthToken(RequestCallback<BaseAuthManager.TokenResult, BaseResponse> requestCallback, BaseAuthManager.AuthParams authParams) {
        try {
            MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam(StringDecoder.decode(""), String.valueOf(this.timeout));
            monitorStruct.setSessionId(authParams.getSessionId());
            monitorStruct.setRequestId(authParams.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction(StringDecoder.decode(""));
            monitorStruct.setNetworkType(NetworkUtils.getNetworkType(this.context, true));
            requestToken(requestCallback, monitorStruct, StringDecoder.decode(""));
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    /**
     * Success here depends only on an access code, and the TokenResult carries no phone number or
     * carrier fields.
     */
    @Override // com.mobile.auth.gatewayauth.manager.BaseAuthManager
    public synchronized void requestPhoneNumber(final RequestCallback<BaseAuthManager.TokenResult, BaseResponse> requestCallback, BaseAuthManager.AuthParams authParams) {
        try {
            // Declared final because the SDK callback captures it and fills it in later.
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam(StringDecoder.decode(""), String.valueOf(this.timeout));
            monitorStruct.setSessionId(authParams.getSessionId());
            monitorStruct.setRequestId(authParams.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction(StringDecoder.decode(""));
            monitorStruct.setNetworkType(NetworkUtils.getNetworkType(this.context, true));
            // setConfig runs before every startAuth, so the SDK uses this manager's current
            // timeout for all three int arguments and logs through tokenListener.
            AuthFacade.setConfig((int) this.timeout, (int) this.timeout, (int) this.timeout, this.tokenListener);
            AuthFacade.startAuth(this.context, this.appId, this.secret, new ResultCallback() { // from class: com.mobile.auth.ctcc.CtccTokenManager.2
                @Override // com.mobile.auth.core.ResultCallback
                public void onResult(String response) {
                    CTCCTokenRet tokenRet;
                    try {
                        // Marks when the SDK answered, before any parsing, so failed and
                        // successful results both carry it.
                        monitorStruct.setCarrierReturnTime(System.currentTimeMillis());
                        CtccTokenManager.this.logger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""), response);
                        if (TextUtils.isEmpty(response)) {
                            // An empty response is reported with "" as the raw response text.
                            CtccTokenManager.this.onRequestFailed(requestCallback, StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                            return;
                        }
                        try {
                            tokenRet = CTCCTokenRet.fromJson(response);
                        } catch (Exception e) {
                            CtccTokenManager.this.logger.logError(StringDecoder.decode(""), ExecutorManager.getErrorInfoFromException(e));
                            CtccTokenManager.this.onRequestFailed(requestCallback, StringDecoder.decode(""), StringDecoder.decode(""), response, StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                            // Assigning null lets the check below skip the success path after the
                            // parse failure has already been reported.
                            tokenRet = null;
                        }
                        if (tokenRet != null) {
                            // The carrier trace id is set before the result is judged, so both
                            // failures and successes report it.
                            monitorStruct.setCarrierTraceId(tokenRet.getReqId());
                            // A non-zero result or missing data is reported with the carrier's
                            // code as text; for example, result 1 becomes "1".
                            if (tokenRet.getResult() != 0 || tokenRet.getData() == null) {
                                CtccTokenManager.this.onRequestFailed(requestCallback, String.valueOf(tokenRet.getResult()), tokenRet.getMsg(), response, StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                                return;
                            }
                            Data data = tokenRet.getData();
                            String accessCode = data.getAccessCode();
                            // A result of 0 with an empty access code still fails, and is reported
                            // with code "0" and the carrier's message.
                            if (TextUtils.isEmpty(accessCode)) {
                                CtccTokenManager.this.onRequestFailed(requestCallback, String.valueOf(tokenRet.getResult()), tokenRet.getMsg(), response, StringDecoder.decode(""), monitorStruct, StringDecoder.decode(""));
                                return;
                            }
                            monitorStruct.setAccessCode(accessCode);
                            // In this method the success is reported to monitoring before
                            // requestCallback is notified.
                            CtccTokenManager.this.reportResult(String.valueOf(tokenRet.getResult()), tokenRet.getMsg(), "", true, StringDecoder.decode(""), monitorStruct);
                            // Expiry is the current time plus getExpiredTime() times 1000; for
                            // example, 3600 gives now plus 3,600,000 ms.
                            requestCallback.onSuccess(BaseAuthManager.TokenResult.builder().accessCode(accessCode).expireTime(System.currentTimeMillis() + (data.getExpiredTime() * 1000)).build());
                        }
                    } catch (Throwable e2) {
                        try {
                            ExceptionProcessor.processException(e2);
                        } catch (Throwable e3) {
                            ExceptionProcessor.processException(e3);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    /**
     * Shared by requestLoginToken and requestAuthToken, which already hold this instance's lock
     * when they call it. requestType is passed into every failure report so the two callers can be
     * told apart.
     */
    private synchronized void requestToken(final RequestCallback<BaseAuthManager.TokenResult, BaseResponse> requestCallback, final MonitorStruct monitorStruct, final String requestType) {
        try {
            AuthFacade.setConfig((int) this.timeout, (int) this.timeout, (int) this.timeout, this.tokenListener);
            AuthFacade.startAuth(this.context, this.appId, this.secret, new ResultCallback() { // from class: com.mobile.auth.ctcc.CtccTokenManager.3
                @Override // com.mobile.auth.core.ResultCallback
                public void onResult(String response) {
                    CTCCTokenRet tokenRet;
                    try {
                        monitorStruct.setCarrierReturnTime(System.currentTimeMillis());
                        // The raw response is logged before any check, so empty and unparseable
                        // answers are recorded too.
                        CtccTokenManager.this.logger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""), response);
                        if (TextUtils.isEmpty(response)) {
                            CtccTokenManager.this.onRequestFailed(requestCallback, StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""), monitorStruct, requestType);
                            return;
                        }
                        try {
                            tokenRet = CTCCTokenRet.fromJson(response);
                        } catch (Exception e) {
                            CtccTokenManager.this.logger.logError(StringDecoder.decode(""), ExecutorManager.getErrorInfoFromException(e));
                            CtccTokenManager.this.onRequestFailed(requestCallback, StringDecoder.decode(""), StringDecoder.decode(""), response, StringDecoder.decode(""), monitorStruct, requestType);
                            tokenRet = null;
                        }
                        if (tokenRet != null) {
                            // The trace id is recorded as soon as parsing succeeds, before the
                            // result code is checked.
                            monitorStruct.setCarrierTraceId(tokenRet.getReqId());
                            if (tokenRet.getResult() != 0 || tokenRet.getData() == null) {
                                CtccTokenManager.this.onRequestFailed(requestCallback, String.valueOf(tokenRet.getResult()), tokenRet.getMsg(), response, StringDecoder.decode(""), monitorStruct, requestType);
                                return;
                            }
                            Data data = tokenRet.getData();
                            String number = data.getNumber();
                            String accessCode = data.getAccessCode();
                            // Only the phone number is required here, so a success may carry an
                            // empty access code.
                            if (TextUtils.isEmpty(number)) {
                                CtccTokenManager.this.onRequestFailed(requestCallback, String.valueOf(tokenRet.getResult()), tokenRet.getMsg(), response, StringDecoder.decode(""), monitorStruct, requestType);
                                return;
                            }
                            // The caller is notified first, and the monitor is then filled with
                            // number and access code and reported with an empty message, unlike
                            // requestPhoneNumber.
                            requestCallback.onSuccess(BaseAuthManager.TokenResult.builder().phoneNumber(number).carrierName(StringDecoder.decode("")).carrierInfo(StringDecoder.decode("")).accessCode(accessCode).expireTime(System.currentTimeMillis() + (data.getExpiredTime() * 1000)).build());
                            monitorStruct.setPhoneNumber(number);
                            monitorStruct.setAccessCode(accessCode);
                            CtccTokenManager.this.reportResult(String.valueOf(tokenRet.getResult()), "", "", true, StringDecoder.decode(""), monitorStruct);
                        }
                    } catch (Throwable e2) {
                        try {
                            ExceptionProcessor.processException(e2);
                        } catch (Throwable e3) {
                            ExceptionProcessor.processException(e3);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                // As in the public methods, a setup failure is only passed to ExceptionProcessor
                // and requestCallback never hears of it.
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }
}
