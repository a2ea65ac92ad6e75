// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the result of a background task (timed out or not, success, the response).
package com.mobile.auth.result;

import com.mobile.auth.gatewayauth.manager.BaseAuthManager;

public class AbstractResult extends BaseResult {

    private BaseAuthManager.TokenResult tokenResult;

    public AbstractResult(boolean timeout) {
        super(timeout);
    }

    public void setTokenResult(BaseAuthManager.TokenResult tokenResult) {
        this.tokenResult = tokenResult;
    }
}
