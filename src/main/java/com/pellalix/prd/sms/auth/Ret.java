/*
 * A mutable result whose fields are public and also exposed through plain getters and setters. The
 * two constructors differ only in whether the SMS verify token is set. Neither sets the failed
 * response data, which stays null until setFailedResponseData is called.
 */
package com.pellalix.prd.sms.auth;

import com.pellalix.tools.core.annotations.AuthInterface;

import app.crypto.StringDecoder;

@AuthInterface
public class Ret {

    public String code;    // return code
    public String msg;     // return message
    /**
     * Null when built with the three-argument constructor.
     */
    public String smsVerifyToken;
    public String failedResponseData;
    public String requestId;

    public Ret(String code, String msg, String requestId) {
        this.code = code;
        this.msg = msg;
        this.requestId = requestId;
    }

    public Ret(String code, String msg, String smsVerifyToken, String requestId) {
        this.code = code;
        this.msg = msg;
        this.smsVerifyToken = smsVerifyToken;
        this.requestId = requestId;
    }

    /**
     * @return return code
     */
    public String getCode() {
        return code;
    }

    public String getFailedResponseData() {
        return failedResponseData;
    }

    /**
     * @return return message
     */
    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSmsVerifyToken() {
        return smsVerifyToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFailedResponseData(String failedResponseData) {
        this.failedResponseData = failedResponseData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSmsVerifyToken(String smsVerifyToken) {
        this.smsVerifyToken = smsVerifyToken;
    }

    @Override
    public String toString() {
        // Concatenates each field between fixed labels and single quotes; null fields appear as
        // the text null.
        return StringDecoder.decode("") + code + "'" + StringDecoder.decode("") + msg + "'" + StringDecoder.decode("") + smsVerifyToken + "'" + StringDecoder.decode("") + failedResponseData + "'" + StringDecoder.decode("") + requestId + "'}";
    }
}
