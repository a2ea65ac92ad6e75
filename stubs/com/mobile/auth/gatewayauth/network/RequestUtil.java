// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the aggregator's configuration and vendor-list service. It is not
// rebuilt and no server answers: every request gets an empty reply.
package com.mobile.auth.gatewayauth.network;

public class RequestUtil {

    public static String getSDKConfigByPop(String sk, String tinfo) {
        return "";
    }

    public static String getVendorListByPop(String sk, String info) {
        return "";
    }
}
