// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): takes timestamps of a request's steps, which nothing here reads.
package com.mobile.auth.gatewayauth.utils;

public class TimeTracker {

    private static final TimeTracker INSTANCE = new TimeTracker();

    public static TimeTracker getInstance() {
        return INSTANCE;
    }

    public void record(String trackKey, String event, long time) {
    }
}
