// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): a vendor-list reply.
package com.mobile.auth.gatewayauth.model.psc_info_upload;

public class PnsVendorQueryResponse {

    Result result;

    public void setResult(Result result) {
        this.result = result;
    }
}
