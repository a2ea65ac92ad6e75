// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): timestamps of a request's steps, by track key and event.
package com.mobile.auth.gatewayauth.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeTracker {

    private static final TimeTracker INSTANCE = new TimeTracker();

    private final Map<String, Long> times = new ConcurrentHashMap<>();

    public static TimeTracker getInstance() {
        return INSTANCE;
    }

    public void record(String trackKey, String event, long time) {
        times.put(trackKey + "/" + event, time);
    }
}
