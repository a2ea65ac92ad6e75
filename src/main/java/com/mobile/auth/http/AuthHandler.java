/*
 * Forwards an auth request to the next handler and keeps dispatching until the exchange finishes.
 * On a successful response, the TokenRequestBuilder builds the follow-up request. On a failed
 * response, a redirect request is built only when a cached location exists; otherwise the caller
 * receives the response. Errors re-dispatch the same request while it allows retries.
 */
package com.mobile.auth.http;

import android.text.TextUtils;

import app.crypto.StringDecoder;
import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthRequest;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.request2.TokenRequestBuilder;
import com.mobile.auth.response.ErrorCode;
import com.mobile.auth.response.HttpResponse;
import com.mobile.auth.response.ResponseCallback;

/**
 * 手机号认证请求处理转发器
 */
public class AuthHandler implements RequestHandler {
    /**
     * One builder serves every round of dispatch, so a location it caches in one round can drive
     * redirect handling in a later round.
     */
    private final TokenRequestBuilder mStrategy;

    private RequestHandler mNextHandler;
    private ResponseCallback mCallback;

    public AuthHandler() {
        mStrategy = new TokenRequestBuilder();
    }

    public static TokenRequestBuilder getAuthStrategy(AuthHandler AuthHandler) {
        return AuthHandler.mStrategy;
    }

    public void setNextHandler(RequestHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    @Override
    public void execute(final AuthRequest request, final ResponseCallback callback, final SsoPrefs ssoPrefs) {
        dispatch(request, callback, ssoPrefs);
    }

    public void dispatch(final AuthRequest request, final ResponseCallback callback, final SsoPrefs ssoPrefs) {
        if (mNextHandler != null) {
            // Each dispatch replaces mCallback. Each round either re-enters dispatch or ends by
            // calling the caller's callback exactly once.
            mCallback = new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    AuthRequest newRequest;
                    if (response.isSuccess()) {
                        newRequest = getAuthStrategy(AuthHandler.this).
                                handleResponse(request, response, ssoPrefs);
                    } else {
                        // An empty cached location means there is no redirect target, so the
                        // failed response goes straight back to the caller.
                        if (TextUtils.isEmpty(getAuthStrategy(AuthHandler.this).getCachedLocation())) {
                            callback.onResponse(response);
                            return;
                        } else {
                            newRequest = getAuthStrategy(AuthHandler.this).
                                    handleRedirect(request, response, ssoPrefs);
                        }
                    }
                    dispatch(newRequest, callback, ssoPrefs);
                }

                @Override
                public void onError(ErrorCode error) {
                    // A retry re-dispatches the unchanged request. It stops only when canRetry
                    // returns false, and then the error is reported.
                    if (request.canRetry()) {
                        AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + request.getBizId());
                        dispatch(request, callback, ssoPrefs);
                    } else {
                        callback.onError(error);
                    }
                }
            };

            // A request that refuses fallback fails with code 200025 without reaching the next
            // handler. With no next handler set, nothing is sent and no callback runs.
            if (request.shouldFallback()) {
                mNextHandler.execute(request, mCallback, ssoPrefs);
            } else {
                callback.onError(ErrorCode.fromCode(200025));
            }
        }
    }
}
