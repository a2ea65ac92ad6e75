// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): a login result for the app: request type and result.
package com.mobile.auth.login;

import org.json.JSONObject;

public interface ResultCallback {

    void onResult(int requestType, JSONObject result);
}
