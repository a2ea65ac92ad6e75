// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): keeps the access-point name of the mobile network.
package com.mobile.auth.network3;

public class NetworkChecker {

    private static volatile String lastExtraInfo;

    public static void handleExtraInfo(String extraInfo) {
        lastExtraInfo = extraInfo;
        DebugLogger.logDebug("apn " + extraInfo);
    }
}
