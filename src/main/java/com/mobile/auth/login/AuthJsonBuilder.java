/*
 * Static helpers that turn a status code, a message and the request map into the JSON objects that
 * result callbacks receive. buildResult and buildStatusResult make a two-field object,
 * buildFailure makes a three-field one, buildTokenResult builds a new object from the request map
 * and the flow's result, and buildOperatorResult adds one field to the given result. A building
 * error is logged or printed, and whatever was built so far is returned.
 */
package com.mobile.auth.login;

import android.text.TextUtils;
import android.util.Log;

import app.crypto.StringDecoder;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.network2.AuthLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthJsonBuilder {

    /**
     * Writes two fixed decoded entries, then the given message.
     */
    public static JSONObject buildFailure(String msg) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), msg);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return json;
    }

    /**
     * Mutates and returns the passed result. A non-empty index other than a decoded constant is
     * parsed and used to pick one of the four values. A non-numeric index or one outside 0 to 3
     * throws; it is caught and logged, and the result is returned without the key.
     */
    public static JSONObject buildOperatorResult(String status, SsoPrefs prefs, JSONObject result) {

        String[] values = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

        try {
            String index = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            String key;
            String value;
            if (!StringDecoder.decode("").equals(index) && !TextUtils.isEmpty(index)) {
                key = StringDecoder.decode("");
                value = values[Integer.parseInt(index)];
            } else if (StringDecoder.decode("").equals(status)) {
                key = StringDecoder.decode("");
                value = values[1];
            } else {
                key = StringDecoder.decode("");
                value = values[0];
            }

            result.put(key, value);
        } catch (Exception exception) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), exception);
        }

        return result;
    }

    public static JSONObject buildResult(String code, String msg) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), msg);
        } catch (Exception exception) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), exception);
        }

        return json;
    }

    /**
     * Builds a fresh object rather than changing result. A stored value is parsed as an int; when
     * it is 3, the auth type picks between two net-type and message pairs. A non-numeric value
     * throws, and the partial JSON is logged and returned.
     */
    public static JSONObject buildTokenResult(String code, String message, SsoPrefs prefs, JSONObject result) {
        JSONObject json = new JSONObject();

        try {

            int retryCount = Integer.parseInt(prefs.getString(StringDecoder.decode(""), StringDecoder.decode("")));
            int type = prefs.getInt(StringDecoder.decode(""));
            String netType;
            String message1;
            if (retryCount == 3) {
                String messageKey;
                if (type == 3) {
                    netType = StringDecoder.decode("");
                    messageKey = "";
                } else {
                    netType = StringDecoder.decode("");
                    messageKey = "";
                }

                message1 = StringDecoder.decode(messageKey);
            } else {
                message1 = StringDecoder.decode("");
                netType = StringDecoder.decode("");
            }

            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), message1);
            json.put(StringDecoder.decode(""), netType);
            String key;
            String message2;
            // On the matching code, two request entries are copied only when a stored int equals
            // 1, and fields are taken from result. Any other code stores the caller's message
            // under a different key.
            if (StringDecoder.decode("").equals(code)) {
                if (1 == prefs.getInt(StringDecoder.decode(""))) {

                    json.put(StringDecoder.decode(""), prefs.getString(StringDecoder.decode("")));
                    json.put(StringDecoder.decode(""), prefs.getString(StringDecoder.decode("")));
                }

                json.put(StringDecoder.decode(""), result.optString(StringDecoder.decode("")));
                key = StringDecoder.decode("");
                message2 = result.optString(StringDecoder.decode(""));
            } else {
                key = StringDecoder.decode("");
                message2 = message;
            }

            json.put(key, message2);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + json.toString());
        return json;
    }

    /**
     * Same content as buildResult, but only a JSONException is caught, and it is printed rather
     * than logged.
     */
    public static JSONObject buildStatusResult(String code, String msg) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), msg);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return json;
    }
}
