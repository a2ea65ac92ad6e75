// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): whether the configuration may be asked for again (at most once a minute).
package com.mobile.auth.gatewayauth.network;

public class RequestExpiration {

    private static long lastRequest;

    public static synchronized boolean checkRequestExpiration() {
        long now = System.currentTimeMillis();
        if (now - lastRequest < 60_000L) {
            return false;
        }
        lastRequest = now;
        return true;
    }
}
