// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): one carrier's token reply (read with Gson under these field names).
package com.mobile.auth.gatewayauth.model.ctcctoken;

import com.google.gson.Gson;

public class CTCCTokenRet {

    private int result = -1;
    private String msg;
    private String reqId;
    private Data data;

    /** Throws on text that is not such a reply. */
    public static CTCCTokenRet fromJson(String json) {
        CTCCTokenRet ret = new Gson().fromJson(json, CTCCTokenRet.class);
        if (ret == null) {
            throw new IllegalArgumentException("empty reply");
        }
        return ret;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqId() {
        return reqId;
    }

    public Data getData() {
        return data;
    }
}
