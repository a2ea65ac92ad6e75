// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the catch-all every SDK catch block reports to (logged).
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class ExceptionProcessor {

    public static void processException(Throwable throwable) {
        Log.w("ExceptionProcessor", "caught in the carrier SDK", throwable);
    }
}
