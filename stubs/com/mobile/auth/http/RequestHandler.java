// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): one link of the request handler chain.
package com.mobile.auth.http;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthRequest;
import com.mobile.auth.response.ResponseCallback;

public interface RequestHandler {

    void execute(AuthRequest request, ResponseCallback callback, SsoPrefs prefs);
}
