// Stand-in for the carrier-login aggregator's core (missing from the tree; a carrier sign-in gateway is
// not rebuilt): an error response under its obfuscated name (= BaseResponse).
package com.mobile.auth.gatewayauth.manager.base;

public class b extends BaseResponse {

    public b(String code, String message) {
        super(code, message);
    }
}
