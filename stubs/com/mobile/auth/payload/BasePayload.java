// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the base of the request bodies: a signature, the
// text it is signed over, the JSON body; generateSign digests the signed text (network2.Digests).
package com.mobile.auth.payload;

import com.mobile.auth.network2.Digests;

import org.json.JSONObject;

public abstract class BasePayload {

    public abstract String getSignature();

    public abstract String buildSignSource(String key);

    public abstract JSONObject toJson();

    public String generateSign(String key) {
        return Digests.digestString(buildSignSource(key));
    }
}
