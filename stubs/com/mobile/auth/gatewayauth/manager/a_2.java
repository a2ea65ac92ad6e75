// Stand-in for the carrier-login aggregator's core (missing from the tree; a carrier sign-in gateway is
// not rebuilt): the base of the token managers under obfuscated names
// (= BaseAuthManager, which it extends). Its readable entry points hand on to the obfuscated ones:
// setDebugMode -> a(boolean), mapErrorCode -> b, setCredentials -> a(String, String),
// clearCache -> c(), and the three requests in BaseAuthManager's order -> d, e, f. Fields c
// (timeout), d_3 (context) and h (log) are the obfuscated names of the base's.
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;

import com.mobile.auth.gatewayauth.manager.base.BaseResponse;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

public abstract class a_2 extends BaseAuthManager {

    protected long c;
    protected final Context d_3;
    protected final com.mobile.auth.q.a_2 h;

    public a_2(Context context, d config, String vendorKey, String extra) {
        super(context, config, vendorKey, extra);
        this.c = timeout;
        this.d_3 = this.context;
        this.h = new com.mobile.auth.q.a_2(logger);
    }

    @Override
    public void setTimeout(long timeout) {
        super.setTimeout(timeout);
        this.c = timeout;
    }

    @Override
    public void setDebugMode(boolean enabled) {
        a(enabled);
    }

    public void a(boolean enabled) {
    }

    @Override
    public String mapErrorCode(String code, String defaultCode) {
        return b(code, defaultCode);
    }

    public String b(String code, String defaultCode) {
        return code;
    }

    @Override
    public void setCredentials(String appKey, String appSecret) {
        a(appKey, appSecret);
    }

    public void a(String appKey, String appSecret) {
        super.setCredentials(appKey, appSecret);
    }

    @Override
    public void clearCache() {
        c();
    }

    public void c() {
    }

    @Override
    public void requestPhoneNumber(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        d(adapt(callback), new b(params));
    }

    @Override
    public void requestLoginToken(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        e(adapt(callback), new b(params));
    }

    @Override
    public void requestAuthToken(RequestCallback<TokenResult, BaseResponse> callback, AuthParams params) {
        f(adapt(callback), new b(params));
    }

    public abstract void d(RequestCallback<a_3, com.mobile.auth.gatewayauth.manager.base.b> callback, b params);

    public abstract void e(RequestCallback<a_3, com.mobile.auth.gatewayauth.manager.base.b> callback, b params);

    public abstract void f(RequestCallback<a_3, com.mobile.auth.gatewayauth.manager.base.b> callback, b params);

    private static RequestCallback<a_3, com.mobile.auth.gatewayauth.manager.base.b> adapt(
            final RequestCallback<TokenResult, BaseResponse> callback) {
        return new RequestCallback<a_3, com.mobile.auth.gatewayauth.manager.base.b>() {
            @Override
            public void onSuccess(a_3 result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(com.mobile.auth.gatewayauth.manager.base.b error) {
                callback.onError(error);
            }
        };
    }

    /** authCallback under its obfuscated name: the error reaches the callback as a base.b. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void a(RequestCallback callback, String code, String message, String response, String action,
                  MonitorStruct monitor, String extra) {
        logger.logError(action, code, message, response);
        callback.onError(new com.mobile.auth.gatewayauth.manager.base.b(b(code, code), message));
    }

    /** loginCheck under its obfuscated name. */
    public void a(String code, String message, String response, boolean success, String action, MonitorStruct monitor) {
        loginCheck(code, message, response, success, action, monitor);
    }

    /** A token result under its obfuscated name; its builder: a = phone number, b = access code,
     *  c = carrier name, d = carrier info, a(long) = expiry time, a() = build. */
    public static class a_3 extends TokenResult {

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private final a_3 result = new a_3();

            public Builder a(String phoneNumber) {
                result.phoneNumber = phoneNumber;
                return this;
            }

            public Builder b(String accessCode) {
                result.accessCode = accessCode;
                return this;
            }

            public Builder c(String carrierName) {
                result.carrierName = carrierName;
                return this;
            }

            public Builder d(String carrierInfo) {
                result.carrierInfo = carrierInfo;
                return this;
            }

            public Builder a(long expireTime) {
                result.expireTime = expireTime;
                return this;
            }

            public a_3 a() {
                return result;
            }
        }
    }

    /** Request parameters under their obfuscated name: c = session id, b = request id. */
    public static class b extends AuthParams {

        public b(AuthParams params) {
            super(params.getSessionId(), params.getRequestId(), params.getTrackKey());
        }

        public String c() {
            return getSessionId();
        }

        public String b() {
            return getRequestId();
        }
    }
}
