// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the base of the per-carrier token managers.
// The two in-tree managers name the same slots differently (setDebugMode/setLoggingEnabled,
// mapErrorCode/resolveOperator, clearCache/release, requestAccessCode/requestLoginToken,
// authCallback/onRequestFailed, loginCheck/reportResult): each pair is one slot, the first name
// handing on to the second. A request a manager does not offer fails through its callback.
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;

import com.mobile.auth.gatewayauth.manager.base.BaseResponse;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.logging.AcmLogManager;

public abstract class BaseAuthManager {

    public static final String CODE_UNSUPPORTED = "unsupported";

    protected final Context context;
    protected final AuthConfig config;
    protected final String vendorKey;
    protected long timeout = 5000L;
    protected String appKey;
    protected String appSecret;
    protected String appId;
    protected String secret;
    protected AcmLogManager authHelper;
    protected AcmLogManager logger;

    public BaseAuthManager(Context context, AuthConfig config, String vendorKey, String extra) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.vendorKey = vendorKey;
        this.authHelper = AcmLogManager.getInstance(this.context);
        this.logger = this.authHelper;
    }

    public void setCredentials(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.appId = appKey;
        this.secret = appSecret;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setDebugMode(boolean enabled) {
        setLoggingEnabled(enabled);
    }

    public void setLoggingEnabled(boolean enabled) {
    }

    public String mapErrorCode(String code, String defaultCode) {
        return resolveOperator(code, defaultCode);
    }

    public String resolveOperator(String code, String defaultCode) {
        return code;
    }

    public void clearCache() {
        release();
    }

    public void release() {
    }

    public void requestToken(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        requestAccessCode(callback, params);
    }

    public void requestAccessCode(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        requestLoginToken(callback, params);
    }

    public void requestLoginToken(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        unsupported(callback);
    }

    public void requestPhoneNumber(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        unsupported(callback);
    }

    public void requestAuthToken(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        unsupported(callback);
    }

    private void unsupported(RequestCallback<TokenResult, BaseResponse> callback) {
        callback.onError(BaseResponse.create(CODE_UNSUPPORTED, getClass().getSimpleName() + " offers no such request"));
    }

    public void authCallback(RequestCallback<TokenResult, BaseResponse> callback, String code, String message,
                             String response, String action, MonitorStruct monitor, String extra) {
        onRequestFailed(callback, code, message, response, action, monitor, extra);
    }

    public void onRequestFailed(RequestCallback<TokenResult, BaseResponse> callback, String code, String message,
                                String response, String action, MonitorStruct monitor, String extra) {
        logger.logError(action, code, message, response);
        callback.onError(BaseResponse.create(mapErrorCode(code, code), message));
    }

    public void loginCheck(String code, String message, String response, boolean success, String action,
                           MonitorStruct monitor) {
        reportResult(code, message, response, success, action, monitor);
    }

    public void reportResult(String code, String message, String response, boolean success, String action,
                             MonitorStruct monitor) {
        logger.logInfo(action, code, message, String.valueOf(success));
    }

    public static class AuthParams {
        private final String sessionId;
        private final String requestId;
        private final String trackKey;

        public AuthParams(String sessionId, String requestId, String trackKey) {
            this.sessionId = sessionId;
            this.requestId = requestId;
            this.trackKey = trackKey;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getTrackKey() {
            return trackKey;
        }
    }

    /** A carrier token or number; expiredTime and expireTime are one value under two names. */
    public static class TokenResult {
        String code;
        String message;
        String phoneNumber;
        String label;
        String description;
        String token;
        String accessCode;
        long expireTime;
        String carrierName;
        String carrierInfo;

        public static Builder builder() {
            return new Builder();
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getToken() {
            return token;
        }

        public String getAccessCode() {
            return accessCode;
        }

        public static class Builder {
            private final TokenResult result = new TokenResult();

            public Builder phoneNumber(String value) {
                result.phoneNumber = value;
                return this;
            }

            public Builder label(String value) {
                result.label = value;
                return this;
            }

            public Builder description(String value) {
                result.description = value;
                return this;
            }

            public Builder token(String value) {
                result.token = value;
                return this;
            }

            public Builder accessCode(String value) {
                result.accessCode = value;
                return this;
            }

            public Builder expiredTime(long value) {
                result.expireTime = value;
                return this;
            }

            public Builder expireTime(long value) {
                result.expireTime = value;
                return this;
            }

            public Builder carrierName(String value) {
                result.carrierName = value;
                return this;
            }

            public Builder carrierInfo(String value) {
                result.carrierInfo = value;
                return this;
            }

            public TokenResult build() {
                return result;
            }
        }
    }
}
