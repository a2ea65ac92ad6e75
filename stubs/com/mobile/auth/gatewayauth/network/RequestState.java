// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the session key for the aggregator's service (none here).
package com.mobile.auth.gatewayauth.network;

public class RequestState {

    private static final RequestState INSTANCE = new RequestState();

    private volatile String sk = "";

    public static RequestState getInstance() {
        return INSTANCE;
    }

    public String getSk() {
        return sk;
    }
}
