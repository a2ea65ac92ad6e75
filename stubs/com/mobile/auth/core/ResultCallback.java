// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the reply text of an authentication.
package com.mobile.auth.core;

public interface ResultCallback {

    void onResult(String response);
}
