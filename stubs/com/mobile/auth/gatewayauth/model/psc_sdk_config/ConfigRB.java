// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the configuration service's reply (read with Gson; null for no reply).
package com.mobile.auth.gatewayauth.model.psc_sdk_config;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.model.ConfigRule;

public class ConfigRB {

    private Response response;
    private ErrorResponse errorResponse;

    public static ConfigRB fromJson(String json) {
        return new Gson().fromJson(json, ConfigRB.class);
    }

    public Response getResponse() {
        return response;
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public static class Response {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private String code;
        private ConfigRule model;

        public String getCode() {
            return code;
        }

        public ConfigRule getModel() {
            return model;
        }
    }

    public static class ErrorResponse {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
