/*
 * Runs through TaskRunner.SafeTask after a network request answers. With a network, it attaches
 * that network to the owner's request and resumes the chain through the owner's handler. With a
 * null network, it reports 102508 to the owner's callback.
 */
package com.mobile.auth.http;

import android.content.Context;
import android.net.Network;

import app.crypto.StringDecoder;
import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.TaskRunner;
import com.mobile.auth.response.ErrorCode;

class NetworkRequestTask extends TaskRunner.SafeTask {

    public final NetworkRequestCallback owner;
    /**
     * A null value selects the error path in runTask.
     */
    public final Network network;

    public NetworkRequestTask(NetworkRequestCallback callback, Context context, SsoPrefs ssoPrefs, Network network1) {
        super(context, ssoPrefs);
        owner = callback;
        network = network1;
    }

    @Override
    public void runTask() {
        if (network != null) {
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            // The network must be set before forwarding, because HttpExecutor reads it when it
            // opens the connection.
            owner.request.setNetwork(network);
            owner.handler.forwardRequest(owner.request, owner.responseCallback, owner.ssoPrefs);
        } else {
            ErrorCode errorCode = ErrorCode.fromCode(102508);
            owner.responseCallback.onError(errorCode);
        }
    }
}
