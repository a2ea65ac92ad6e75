// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the result of a background task (timed out or not, success, the response).
package com.mobile.auth.result;

import com.mobile.auth.gatewayauth.manager.base.BaseResponse;

public class BaseResult {

    protected final boolean timeout;
    protected boolean success;
    protected BaseResponse response;

    public BaseResult(boolean timeout) {
        this.timeout = timeout;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }
}
