/*
 * Adds the phone number, scene code, business token, OS type and request id as signed parameters
 * of a PopRequest. The constructor fixes the action and OS type to decoded values, so callers set
 * only the remaining fields before signing.
 */
package com.pellalix.prd.sms.auth.net;

import sdk.auth.pop.net.request.core.PopParam;

import app.crypto.StringDecoder;

public class SendVerifyRequest extends PopRequest {

    @PopParam("PhoneNumber")
    public String phoneNumber;
    @PopParam("SceneCode")
    public String sceneCode;
    @PopParam("BizToken")
    public String bizToken;
    @PopParam("OsType")
    public String osType;
    /**
     * Has a setter but no getter; when left null, it is omitted from the query by buildSign.
     */
    @PopParam("RequestId")
    public String requestId;

    public SendVerifyRequest() {
        this.action = StringDecoder.decode("");
        this.osType = StringDecoder.decode("");
    }

    public String getBizToken() {
        return bizToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }
}
