// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the registry of vendor managers by vendor key. No carrier vendor is set
// up here, so there is none to hand out.
package com.mobile.auth.gatewayauth.manager;

public class AuthManager {

    public BaseAuthManager getManager(String vendorKey) {
        return null;
    }
}
