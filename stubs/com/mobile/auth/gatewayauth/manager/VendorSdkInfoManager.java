// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the SDK facts sent with configuration requests.
package com.mobile.auth.gatewayauth.manager;

public class VendorSdkInfoManager {

    private final String sdkInfo;

    public VendorSdkInfoManager(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public String getSdkInfo() {
        return sdkInfo;
    }
}
