// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): an HTTP reply. isSuccess() is true for the redirects
// (301/302) that AuthHandler follows; any other reply goes back to the caller.
package com.mobile.auth.response;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpResponse {

    private final int code;
    private final Map<String, List<String>> headers;
    private final String body;

    public HttpResponse(int code, Map<String, List<String>> headers, String body) {
        this.code = code;
        this.headers = headers == null ? Collections.emptyMap() : headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return code == 301 || code == 302;
    }
}
