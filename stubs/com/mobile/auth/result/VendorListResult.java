// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the result of a background task (timed out or not, success, the response).
package com.mobile.auth.result;

public class VendorListResult extends BaseResult {

    private final String content;
    private final String aesKey;

    public VendorListResult(boolean timeout, String content, String aesKey) {
        super(timeout);
        this.content = content;
        this.aesKey = aesKey;
    }
}
