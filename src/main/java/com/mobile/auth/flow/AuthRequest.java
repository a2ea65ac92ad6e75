/*
 * Holds the state of one authentication request: its identifiers, a parameter map filled at
 * construction, the payload config, and timing, network and retry values that callers set later.
 * The public constructor passes a null map to the private one, so each request starts with a new
 * HashMap that initParams fills with six entries, two of them taken from appKey and token.
 * operator and token are derived from the config and fall back to empty strings when it is null.
 */
package com.mobile.auth.flow;

import android.net.Network;

import app.crypto.StringDecoder;

import com.mobile.auth.network2.SdkUtils;
import com.mobile.auth.payload.BasePayload;

import java.util.HashMap;
import java.util.Map;

public class AuthRequest {

    private final Map<String, String> params;
    private final String token;
    private final String nonce;
    private final String bizId;
    private final String appKey;
    public String operator;
    private boolean enabled = false;

    private final BasePayload config;
    private long startTime;
    private int retryCount;
    private Network network;

    public AuthRequest(String bizId, BasePayload config, String nonce, String appKey) {
        this(bizId, null, config, nonce, appKey);
    }

    private AuthRequest(String bizId, Map<String, String> params, BasePayload config, String nonce, String appKey) {
        this.bizId = bizId;
        this.config = config;
        this.params = (params == null) ? new HashMap<>() : params;
        // operator holds the config's JSON text; with no config it is the empty string, not null.
        this.operator = config == null ? "" : config.toJson().toString();
        this.nonce = nonce;
        this.appKey = appKey;
        this.token = config != null ? config.getSignature() : "";
        // Must run after appKey and token are assigned, because initParams copies both into the
        // map; called earlier, those two entries would hold null.
        initParams();
    }

    private void initParams() {
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), appKey);
        params.put(StringDecoder.decode(""), token);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public String getBizId() {
        return bizId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setNetwork(Network n) {
        this.network = n;
    }

    /**
     * Overwrites any existing entry with the same key, including the six seeded by initParams.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getOperator() {
        return operator;
    }

    public String getNonce() {
        return nonce;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Short-circuits: bizId is read only when appKey is empty, and in that case a null bizId
     * throws NullPointerException. The result is true for a non-empty appKey, or when bizId
     * contains either of the two decoded substrings.
     */
    public boolean shouldFallback() {
        return !SdkUtils.isEmpty(appKey)
                || bizId.contains(StringDecoder.decode(""))
                || bizId.contains(StringDecoder.decode(""));
    }

    public Network getNetwork() {
        return network;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Post-increment compares the old count and then bumps it. Starting from 0, the first two
     * calls return true (0<2, 1<2) and every later call returns false, so each call uses up one
     * attempt even when no retry follows.
     */
    public boolean canRetry() {
        return retryCount++ < 2;
    }

    public BasePayload getConfig() {
        return config;
    }
}
