// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): once the cellular network is up (or not),
// NetworkHandler's request goes on through it on a worker (NetworkRequestTask).
package com.mobile.auth.http;

import android.net.Network;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthRequest;
import com.mobile.auth.network2.CellularNetworkRequester;
import com.mobile.auth.network2.TaskRunner;
import com.mobile.auth.response.ResponseCallback;

class NetworkRequestCallback implements CellularNetworkRequester.NetworkReadyListener {

    final NetworkHandler handler;
    final SsoPrefs ssoPrefs;
    final AuthRequest request;
    final ResponseCallback responseCallback;

    NetworkRequestCallback(NetworkHandler handler, SsoPrefs ssoPrefs, AuthRequest request, ResponseCallback callback) {
        this.handler = handler;
        this.ssoPrefs = ssoPrefs;
        this.request = request;
        this.responseCallback = callback;
    }

    @Override
    public void onNetworkReady(Network network) {
        TaskRunner.execute(new NetworkRequestTask(this, null, ssoPrefs, network));
    }
}
