/*
 * Turns the scheduler's outcomes into a JSON string for a single AuthCallback. After the first
 * delivery it sets the listener to null, so any later sendError or sendSuccess call returns early.
 * reportError is sendError with empty raw data. A negative status code is also passed to
 * DeviceInfoReporter after the callback has run.
 */
package com.mobile.auth.request;

import android.text.TextUtils;

import com.mobile.auth.network3.DeviceInfoReporter;
import com.mobile.auth.network3.DeviceUtils;
import com.mobile.auth.core2.AuthCallback;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class ResultReporter {
    /**
     * Null before setListener and again after a result has been delivered.
     */
    private AuthCallback listener = null;

    /**
     * For local failures that have no server payload, so the raw-data field is empty.
     */
    public void reportError(int statusCode, String errorRawData) {
        try {
            sendError(statusCode, errorRawData, "");
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * The JSON holds the status code, the message, an empty field, the raw data and a fixed
     * decoded value, in that order.
     */
    public void sendError(int statusCode, String errorRawData, String rawError) {

        try {
            try {

                if (listener == null) {

                    return;

                }

                JSONObject statusJson = new JSONObject();

                statusJson.put(StringDecoder.decode(""), statusCode);

                statusJson.put(StringDecoder.decode(""), errorRawData);

                statusJson.put(StringDecoder.decode(""), "");

                statusJson.put(StringDecoder.decode(""), rawError);

                statusJson.put(StringDecoder.decode(""), StringDecoder.decode(""));

                listener.onResult(statusJson.toString());
                // Cleared once delivered, so any later report, such as a late timeout, is dropped.
                listener = null;
                // For example, status -2 with message "m" also sends "-2" and "m" to
                // DeviceInfoReporter; 10000 and other positive codes do not.
                if (statusCode < 0) {
                    DeviceInfoReporter.reportDeviceInfo("" + statusCode, errorRawData);

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Throwable th) {
            try {

                ExceptionProcessor.processException(th);

            } catch (Throwable th2) {

                ExceptionProcessor.processException(th2);

            }
        }
    }

    public void setListener(AuthCallback listener2) {
        try {
            this.listener = listener2;
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }

    /**
     * The scheduler passes the response message as requestId and the decrypted payload as
     * resultData.
     */
    public void sendSuccess(String requestId, String resultData) {
        try {
            try {
                if (this.listener == null) {
                    return;
                }
                JSONObject successJson = new JSONObject();

                successJson.put(StringDecoder.decode(""), 0);

                successJson.put(StringDecoder.decode(""), requestId);

                if (!TextUtils.isEmpty(resultData)) {
                    // A payload that is not JSON throws here and leads to the 10002 fallback
                    // below.
                    JSONObject resultJson = new JSONObject(resultData);

                    // Writes a hash of the current time joined with an existing field's value, so
                    // this value differs on each call.
                    resultJson.put(StringDecoder.decode(""), DeviceUtils.hashString(System.currentTimeMillis() + resultJson.optString(StringDecoder.decode(""))));

                    // With org.json, putting null removes that key from the payload.
                    resultJson.put(StringDecoder.decode(""), null);

                    successJson.put(StringDecoder.decode(""), resultJson);

                } else {

                    successJson.put(StringDecoder.decode(""), "");

                }
                successJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                listener.onResult(successJson.toString());
                listener = null;
            } catch (Exception e) {
                e.printStackTrace();
                // The listener is only cleared after onResult, so a parse failure still reaches
                // the caller as error 10002 with the raw payload.
                sendError(10002, StringDecoder.decode("") + e.getMessage(), resultData);
            }
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);

            } catch (Throwable th2) {

                ExceptionProcessor.processException(th2);

            }
        }
    }
}
