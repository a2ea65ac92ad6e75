// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): whether the vendor list was already asked for in this run.
package com.mobile.auth.gatewayauth.manager;

public class AuthStatus {

    private volatile boolean requested;

    public boolean shouldSkipRequest() {
        return requested;
    }

    public void markRequested() {
        requested = true;
    }
}
