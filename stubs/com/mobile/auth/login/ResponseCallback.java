// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): a gateway result with the request's data bag.
package com.mobile.auth.login;

import com.cmic.sso.sdk.SsoPrefs;

import org.json.JSONObject;

public interface ResponseCallback {

    void onResponse(String code, String message, SsoPrefs prefs, JSONObject result);
}
