// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): one request's monitor record.
package com.mobile.auth.gatewayauth.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MonitorStruct {

    private final Map<String, String> apiParams = new LinkedHashMap<>();
    private String sessionId;
    private String requestId;
    private long startTime;
    private String action;
    private String networkType;
    private long carrierReturnTime;
    private String carrierTraceId;
    private String phoneNumber;
    private String accessCode;
    private int urgency;

    public void putApiParam(String key, String value) {
        apiParams.put(key, value);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCarrierReturnTime(long carrierReturnTime) {
        this.carrierReturnTime = carrierReturnTime;
    }

    public void setCarrierTraceId(String carrierTraceId) {
        this.carrierTraceId = carrierTraceId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setUrgency(int urgency) {
        this.urgency = urgency;
    }
}
