package com.mobile.auth.request2;

import android.text.TextUtils;
import android.util.Log;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthRequest;
import com.mobile.auth.network2.CodecUtils;
import com.mobile.auth.payload.AuthConfig;
import com.mobile.auth.payload.RequestConfig;
import com.mobile.auth.payload.TokenPayload;
import com.mobile.auth.response.HttpResponse;

import java.util.List;
import java.util.Map;

import app.crypto.StringDecoder;

/**
 * Builds the follow-up requests from the responses of the token flow.
 */
public class TokenRequestBuilder {
    private String cachedLocation;
    private String redirectLocation;

    public AuthRequest handleResponse(AuthRequest request, HttpResponse response, SsoPrefs prefs) {
        Map<String, List<String>> headers = response.getHeaders();
        if (TextUtils.isEmpty(this.cachedLocation)) {
            List<String> list = headers.get(StringDecoder.decode(""));
            if (list != null && list.size() > 0) {
                this.cachedLocation = list.get(0);
            }
        }
        CodecUtils.saveResponseCode(prefs, String.valueOf(response.getCode()));
        List<String> list2 = headers.get(StringDecoder.decode(""));
        if (list2 == null || list2.isEmpty()) {
            list2 = headers.get(StringDecoder.decode("").toLowerCase());
        }

        if (list2 != null && list2.size() > 0) {
            this.redirectLocation = list2.get(0);
            if (!TextUtils.isEmpty(this.redirectLocation)) {
                String v = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
                String s = StringDecoder.decode(StringDecoder.decode("").equals(v) ? "" : StringDecoder.decode("").equals(v) ? "" : "");
                CodecUtils.saveRequestType(prefs, s);
            }
        }

        Log.d(StringDecoder.decode(""), this.redirectLocation);
        RequestConfig tokenRequestConfig = new RequestConfig(request.getConfig().getBaseData());
        AuthRequest build = buildRequest(this.redirectLocation, request.getAppId(), StringDecoder.decode(""), tokenRequestConfig);
        build.setExtras(request.getExtras());
        return build;
    }

    public String getCachedLocation() {
        return cachedLocation;
    }

    public AuthRequest handleRedirect(AuthRequest request, HttpResponse response, SsoPrefs prefs) {
        String v2 = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
        String s2 = StringDecoder.decode(StringDecoder.decode("").equals(v2) ? "" : StringDecoder.decode("").equals(v2) ? "" : "");
        CodecUtils.saveRequestType(prefs, s2);
        CodecUtils.saveResponseCode(prefs, String.valueOf(response.getCode()));

        TokenPayload tokenPayload = new TokenPayload(request.getConfig().getBaseData(), StringDecoder.decode(""), response.getBody());
        tokenPayload.setData(prefs.getString(StringDecoder.decode("")));
        tokenPayload.setType(StringDecoder.decode(prefs.getInt(StringDecoder.decode("")) != 3 ? "" : ""));

        AuthRequest build = buildRequest(this.cachedLocation, request.getAppId(), StringDecoder.decode(""), tokenPayload);
        build.setExtras(request.getExtras());
        this.cachedLocation = null;
        return build;
    }

    private AuthRequest buildRequest(String url, String appId, String bizTypeVal, AuthConfig configGroup) {
        AuthRequest request = new AuthRequest(url, configGroup, bizTypeVal, appId);
        if (bizTypeVal.equals(StringDecoder.decode(""))) {
            request.putParam(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return request;
    }
}
