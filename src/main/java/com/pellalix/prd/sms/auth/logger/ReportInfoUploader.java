/*
 * Sends a batch of log records to the server as one UploadInfoRequest signed with the current STS
 * credentials. Each call asks the TokenManager for valid tokens, wraps each record's content as a
 * JSON object in one array and executes the request through PopClient. It reports success only
 * when the response's code field equals an expected decoded value.
 */
package com.pellalix.prd.sms.auth.logger;

import sdk.auth.pop.net.request.core.PopClient;

import android.text.TextUtils;

import com.pellalix.prd.sms.auth.TokenManager;
import com.pellalix.prd.sms.auth.Tokens;
import com.pellalix.prd.sms.auth.net.UploadInfoRequest;
import com.pellalix.tools.logger.model.ACMRecord;
import com.pellalix.tools.logger.upload.ACMUpload;

import java.util.List;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfoUploader<T extends ACMRecord> implements ACMUpload<T> {

    public TokenManager tokenManager;

    /**
     * Building without a TokenManager is refused by throwing, so every usable instance has
     * credentials to ask for.
     */
    public ReportInfoUploader() throws IllegalAccessException {
        throw new IllegalAccessException(StringDecoder.decode(""));
    }

    public ReportInfoUploader(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public boolean upload(List<T> entryList) {
        // A null or empty batch counts as uploaded, and no request is made.
        if (entryList == null || entryList.isEmpty()) {
            return true;
        }
        Tokens tokens = tokenManager.getValidTokens();
        // If any of the three credentials is missing, the method returns false before building or
        // sending anything.
        if (tokens == null || TextUtils.isEmpty(tokens.getStsToken()) || TextUtils.isEmpty(tokens.getAccessKeyId()) || TextUtils.isEmpty(tokens.getAccessKeySecret())) {
            return false;
        }
        UploadInfoRequest request = new UploadInfoRequest();
        request.setStsToken(tokens.getStsToken());
        request.setAccessKeyId(tokens.getAccessKeyId());
        request.setAccessKeySecret(tokens.getAccessKeySecret());
        JSONArray jsonArray = new JSONArray();
        for (T t : entryList) {
            try {
                // A record whose content is not valid JSON is dropped from the array with a
                // printed stack trace, and the rest of the batch is still sent.
                jsonArray.put(new JSONObject(t.getContent()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        request.setUploadLogInfo(jsonArray.toString());
        String response = PopClient.execute(request);
        try {
            // A response that cannot be parsed as JSON, or whose code differs, ends in false.
            JSONObject jsonObj = new JSONObject(response);
            String code = jsonObj.optString(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(code)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
