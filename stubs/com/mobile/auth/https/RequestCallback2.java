// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): an HTTP status and body.
package com.mobile.auth.https;

public interface RequestCallback2 {

    void onResult(int code, String body);
}
