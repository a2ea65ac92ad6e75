/*
 * Requests that are not enabled go straight to the next handler. For enabled requests, a network
 * is first requested from CellularNetworkRequester on Lollipop and later, and the chain resumes
 * through NetworkRequestCallback. Below Lollipop, enabled requests fail with 102508.
 * forwardRequest wraps the caller's callback and passes both outcomes through unchanged.
 */
package com.mobile.auth.http;

import android.content.Context;
import android.os.Build;

import app.crypto.StringDecoder;
import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthRequest;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.CellularNetworkRequester;
import com.mobile.auth.response.ErrorCode;
import com.mobile.auth.response.HttpResponse;
import com.mobile.auth.response.ResponseCallback;

/**
 * 网络请求配置处理转发器
 */
public class NetworkHandler implements RequestHandler {
    private RequestHandler mNextHandler;

    public void setNextHandler(RequestHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    @Override
    public void execute(final AuthRequest request, final ResponseCallback callback, final SsoPrefs ssoPrefs) {
        // When isEnabled is false, no network is requested and the request is forwarded at once.
        if (!request.isEnabled()) {
            forwardRequest(request, callback, ssoPrefs);
            return;
        }

        CellularNetworkRequester requester = CellularNetworkRequester.
                getInstance((Context) null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The callback is given this handler, so the task it later runs can resume the chain
            // through forwardRequest.
            requester.requestNetwork(new NetworkRequestCallback(this, ssoPrefs, request, callback));
        } else {
            AuthLogger.logError(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            callback.onError(ErrorCode.fromCode(102508));
        }
    }

    public void forwardRequest(AuthRequest request, final ResponseCallback callback, SsoPrefs ssoPrefs) {
        // With no next handler set, nothing is sent and neither callback method is ever called.
        if (mNextHandler != null) {
            mNextHandler.execute(request, new ResponseCallback() {
                @Override
                public void onError(ErrorCode error) {
                    callback.onError(error);
                }

                @Override
                public void onResponse(HttpResponse response) {
                    callback.onResponse(response);
                }
            }, ssoPrefs);
        }
    }
}
