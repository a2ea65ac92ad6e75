// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the body of a follow-up request that carries only
// the signature (no JSON).
package com.mobile.auth.payload;

import org.json.JSONObject;

public class RequestConfig extends BasePayload {

    private final String signature;

    public RequestConfig(String signature) {
        this.signature = signature;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public String buildSignSource(String key) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
