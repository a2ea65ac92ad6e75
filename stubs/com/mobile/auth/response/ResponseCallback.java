// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): an HTTP reply or its error code.
package com.mobile.auth.response;

public interface ResponseCallback {

    void onResponse(HttpResponse response);

    void onError(ErrorCode error);
}
