// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the token part of that reply (expiredTime in seconds).
package com.mobile.auth.gatewayauth.model.ctcctoken;

public class Data {

    private String accessCode;
    private String number;
    private long expiredTime;

    public String getAccessCode() {
        return accessCode;
    }

    public String getNumber() {
        return number;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
