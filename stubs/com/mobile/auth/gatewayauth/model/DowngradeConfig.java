// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): one downgrade switch.
package com.mobile.auth.gatewayauth.model;

public class DowngradeConfig {

    private String downgrade_name;
    private boolean downgrade;

    public String getDowngrade_name() {
        return downgrade_name;
    }

    public boolean isDowngrade() {
        return downgrade;
    }
}
