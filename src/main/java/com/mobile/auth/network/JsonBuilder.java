/*
 * Turns a numeric code and a message into a JSON string, returning an empty string if that fails
 * but logging succeeds, and null if logging fails too.
 */
package com.mobile.auth.network;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class JsonBuilder {
    private static final String logTag = "";

    public static String toJsonString(int code, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), code);
            jsonObject.put(StringDecoder.decode(""), message);
            return jsonObject.toString();
        } catch (Throwable e) {
            // If logging itself throws, the error goes to ExceptionProcessor and the method
            // returns null rather than an empty string.
            try {
                AuthFacade.logError(logTag, StringDecoder.decode(""), e);
                return "";
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                    return null;
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                    return null;
                }
            }
        }
    }
}
