// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): another carrier's token reply (read with Gson under these field names).
package com.mobile.auth.gatewayauth.model.cucctoken;

import com.google.gson.Gson;

public class CUCCTokenRB {

    private int resultCode = -1;
    private String resultMsg;
    private String traceId;
    private ResultData resultData;

    /** Throws on text that is not such a reply. */
    public static CUCCTokenRB fromJson(String json) {
        CUCCTokenRB rb = new Gson().fromJson(json, CUCCTokenRB.class);
        if (rb == null) {
            throw new IllegalArgumentException("empty reply");
        }
        return rb;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getTraceId() {
        return traceId;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {
        private String mobile;
        private String accessCode;
        private long expires;

        public String getMobile() {
            return mobile;
        }

        public String getAccessCode() {
            return accessCode;
        }

        public long getExpires() {
            return expires;
        }
    }
}
