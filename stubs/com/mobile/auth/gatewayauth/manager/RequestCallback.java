// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): a vendor request's outcome.
package com.mobile.auth.gatewayauth.manager;

public interface RequestCallback<S, E> {

    void onSuccess(S result);

    void onError(E error);
}
