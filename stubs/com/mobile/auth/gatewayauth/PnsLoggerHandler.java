// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the app's log hook, if the app sets one.
package com.mobile.auth.gatewayauth;

public interface PnsLoggerHandler {

    void monitor(String content);

    void info(String content);

    void debug(String content);

    void warning(String content);

    void error(String content);
}
