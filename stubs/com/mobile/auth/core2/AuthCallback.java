// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the reply text of a verification.
package com.mobile.auth.core2;

public interface AuthCallback {

    void onResult(String response);
}
