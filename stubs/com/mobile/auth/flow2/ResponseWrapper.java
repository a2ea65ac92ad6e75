// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): hands a login result on to the app's callback with
// the extra values gathered on the way added to it.
package com.mobile.auth.flow2;

import com.mobile.auth.login.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResponseWrapper implements ResultCallback {

    private final ResultCallback callback;
    private final Map<String, String> extras = new LinkedHashMap<>();

    public ResponseWrapper(ResultCallback callback) {
        this.callback = callback;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public void onResult(int requestType, JSONObject result) {
        JSONObject json = result == null ? new JSONObject() : result;
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
                // keys are never null here
            }
        }
        if (callback != null) {
            callback.onResult(requestType, json);
        }
    }
}
