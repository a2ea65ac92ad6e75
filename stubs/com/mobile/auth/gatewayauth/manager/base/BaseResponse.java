// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): an error or result code with its message.
package com.mobile.auth.gatewayauth.manager.base;

public class BaseResponse {

    private final String code;
    private final String message;

    protected BaseResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static BaseResponse create(String code, String message) {
        return new BaseResponse(code, message);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {
        private String code;
        private String message;

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public BaseResponse build() {
            return new BaseResponse(code, message);
        }
    }
}
