// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the vendor-list reply as JSON ({response:{result:{code,message}}}).
package com.mobile.auth.gatewayauth.model.psc_info_upload;

import org.json.JSONException;
import org.json.JSONObject;

public class AllRBInfo {

    private PnsVendorQueryResponse response;

    public void setResponse(PnsVendorQueryResponse response) {
        this.response = response;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (response != null) {
                JSONObject result = new JSONObject();
                if (response.result != null) {
                    result.put("code", response.result.code);
                    result.put("message", response.result.message);
                }
                json.put("response", new JSONObject().put("result", result));
            }
        } catch (JSONException ignored) {
            // the values are plain strings
        }
        return json;
    }
}
