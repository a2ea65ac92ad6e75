/*
 * Turns responses from a multi-step token exchange into the next AuthRequest, keeping two header
 * values between calls on the same instance. handleResponse caches one header's first value if
 * none is cached yet. It also records the response code and another header's first value, and
 * builds a request to that second location carrying only the original signature. handleRedirect
 * records the code again, wraps the response body with stored token settings in a TokenPayload,
 * and targets the cached location, which it then clears. handleResponse must run before
 * handleRedirect, or the redirect request is built with a null URL.
 */
package com.mobile.auth.request2;

import android.text.TextUtils;
import android.util.Log;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthRequest;
import com.mobile.auth.network2.CodecUtils;
import com.mobile.auth.payload.BasePayload;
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
        // Only the first response after a clear fills this, so later responses cannot overwrite
        // the target that handleRedirect will use.
        if (TextUtils.isEmpty(this.cachedLocation)) {
            List<String> list = headers.get(StringDecoder.decode(""));
            if (list != null && list.size() > 0) {
                this.cachedLocation = list.get(0);
            }
        }
        CodecUtils.appendToSsoKey2(prefs, String.valueOf(response.getCode()));
        List<String> list2 = headers.get(StringDecoder.decode(""));
        // Falls back to the lower-case header name when the exact-case lookup finds nothing, since
        // header maps can store names in either form.
        if (list2 == null || list2.isEmpty()) {
            list2 = headers.get(StringDecoder.decode("").toLowerCase());
        }

        if (list2 != null && list2.size() > 0) {
            this.redirectLocation = list2.get(0);
            // The preference-derived value is appended only when a non-empty location was found.
            if (!TextUtils.isEmpty(this.redirectLocation)) {
                String v = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
                // Picks one of three values from the stored preference; handleRedirect repeats the
                // same selection.
                String s = StringDecoder.decode(StringDecoder.decode("").equals(v) ? "" : StringDecoder.decode("").equals(v) ? "" : "");
                CodecUtils.appendToSsoKey(prefs, s);
            }
        }

        Log.d(StringDecoder.decode(""), String.valueOf(this.redirectLocation));
        // The follow-up gets a fresh config holding only the incoming signature, not the incoming
        // payload.
        RequestConfig tokenRequestConfig = new RequestConfig(request.getConfig().getSignature());
        AuthRequest build = buildRequest(this.redirectLocation, request.getAppKey(), StringDecoder.decode(""), tokenRequestConfig);
        // Original params are copied after buildRequest so they travel with the next request.
        build.getParams().putAll(request.getParams());
        return build;
    }

    public String getCachedLocation() {
        return cachedLocation;
    }

    public AuthRequest handleRedirect(AuthRequest request, HttpResponse response, SsoPrefs prefs) {
        String v2 = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
        String s2 = StringDecoder.decode(StringDecoder.decode("").equals(v2) ? "" : StringDecoder.decode("").equals(v2) ? "" : "");
        CodecUtils.appendToSsoKey(prefs, s2);
        CodecUtils.appendToSsoKey2(prefs, String.valueOf(response.getCode()));

        TokenPayload tokenPayload = new TokenPayload(request.getConfig().getSignature(), StringDecoder.decode(""), response.getBody());
        tokenPayload.setToken(prefs.getString(StringDecoder.decode("")));
        // The stored int preference chooses between two values, with 3 selecting one and every
        // other number the other.
        tokenPayload.setExtra(StringDecoder.decode(prefs.getInt(StringDecoder.decode("")) != 3 ? "" : ""));

        AuthRequest build = buildRequest(this.cachedLocation, request.getAppKey(), StringDecoder.decode(""), tokenPayload);
        build.getParams().putAll(request.getParams());
        // Clearing lets the next handleResponse capture a new location, because that method fills
        // the cache only when it is empty.
        this.cachedLocation = null;
        return build;
    }

    /**
     * Adds one extra parameter only when bizTypeVal matches a single fixed value.
     */
    private AuthRequest buildRequest(String url, String appId, String bizTypeVal, BasePayload configGroup) {
        AuthRequest request = new AuthRequest(url, configGroup, bizTypeVal, appId);
        if (bizTypeVal.equals(StringDecoder.decode(""))) {
            request.putParam(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return request;
    }
}
