// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the result of a background task (timed out or not, success, the response).
package com.mobile.auth.result;

import com.mobile.auth.gatewayauth.model.ConfigRule;

public class SdkConfigResult extends BaseResult {

    private final ConfigRule config;

    public SdkConfigResult(boolean timeout) {
        this(timeout, null);
    }

    public SdkConfigResult(boolean timeout, ConfigRule config) {
        super(timeout);
        this.config = config;
        this.success = config != null;
    }
}
