// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): a gateway reply: its code, message and body.
package com.mobile.auth.flow;

import org.json.JSONObject;

public interface AuthCallback {

    void onResult(String code, String message, JSONObject body);
}
