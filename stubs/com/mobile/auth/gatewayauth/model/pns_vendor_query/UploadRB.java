// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): a log-upload reply (its getter name is the one the caller uses).
package com.mobile.auth.gatewayauth.model.pns_vendor_query;

public class UploadRB {

    private Response alibaba_aliqin_psc_info_upload_response;

    public Response getAlibaba_aliqin_psc_info_upload_response() {
        return alibaba_aliqin_psc_info_upload_response;
    }

    public static class Response {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private Module module;

        public Module getModule() {
            return module;
        }
    }

    public static class Module {
        private LimitedInfo limited_info;

        public LimitedInfo getLimited_info() {
            return limited_info;
        }
    }
}
