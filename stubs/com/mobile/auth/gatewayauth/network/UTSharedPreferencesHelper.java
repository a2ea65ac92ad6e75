// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the flags the configuration service sets.
package com.mobile.auth.gatewayauth.network;

import android.content.Context;

public class UTSharedPreferencesHelper {

    private static final String FILE = "gateway_auth_flags";

    public static void saveSDKConfigCloseFlag(Context context, boolean closed) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("config_closed", closed).apply();
    }

    public static void saveSDKConfigLimitFlag(Context context, long time) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong("config_limited_at", time).apply();
    }
}
