// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): makes the SDK's stores ready before use.
package com.mobile.auth.flow2;

import android.content.Context;

import com.mobile.auth.network2.PrefsStore;

public class AuthInitializer {

    public static void init(Context context) {
        PrefsStore.init(context);
    }
}
