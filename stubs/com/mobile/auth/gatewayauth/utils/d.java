// Stand-in for the carrier-login aggregator's core (missing from the tree; a carrier sign-in gateway is
// not rebuilt): the network type name under its obfuscated name (= NetworkUtils).
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

public class d extends NetworkUtils {

    public static String a(Context context, boolean activeOnly) {
        return getNetworkType(context, activeOnly);
    }
}
