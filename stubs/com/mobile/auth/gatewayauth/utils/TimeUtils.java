// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the clock.
package com.mobile.auth.gatewayauth.utils;

public class TimeUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
