/*
 * Request that carries a batch of log records to the server. The business type, log format and ext
 * parameter are fixed when the object is built. The caller fills in only the log payload and the
 * credentials before PopClient signs and sends it.
 */
package com.pellalix.prd.sms.auth.net;

import sdk.auth.pop.net.request.core.PopParam;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadInfoRequest extends PopRequest {

    @PopParam("BusinessType") public final String bizType = StringDecoder.decode("");
    @PopParam("LogFormat") public final String logFormat = StringDecoder.decode("");
    /**
     * Holds the JSON array text built by ReportInfoUploader; until it is set the field is null and
     * is left out of the signature.
     */
    @PopParam("UploadLogInfo") public String uploadLogInfo;
    /**
     * Final, and assigned once in the constructor to a JSON object with a single decoded key set
     * to true.
     */
    @PopParam("Ext") public final String ext;

    public UploadInfoRequest() {
        this.action = StringDecoder.decode("");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the put fails, ext still gets the string form of the empty object.
        this.ext = jsonObject.toString();
    }

    /**
     * Returns a freshly decoded constant instead of reading the bizType field.
     */
    public String getBizType() {
        return StringDecoder.decode("");
    }

    public String getLogFormat() {
        return StringDecoder.decode("");
    }

    public String getUploadLogInfo() {
        return uploadLogInfo;
    }

    public void setUploadLogInfo(String strings) {
        this.uploadLogInfo = strings;
    }
}
