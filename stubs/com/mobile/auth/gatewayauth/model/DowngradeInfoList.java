// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the downgrade switches of the configuration.
package com.mobile.auth.gatewayauth.model;

import java.util.List;

public class DowngradeInfoList {

    private List<DowngradeConfig> downgradeInfo;

    public List<DowngradeConfig> getDowngradeInfo() {
        return downgradeInfo;
    }
}
