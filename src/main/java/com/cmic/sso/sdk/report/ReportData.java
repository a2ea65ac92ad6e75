/*
 * Holds the device, app and authentication values gathered for one report and turns them into a
 * JSON object. ReportSender fills the fields through the setters, drains the errors list into a
 * stack-trace array, and then calls toJson, which writes each field under a decoded key. Fields
 * left null drop out of the output, because org.json removes a mapping when the value put is null.
 */
package com.cmic.sso.sdk.report;

import com.mobile.auth.payload.BasePayload;

import java.util.concurrent.CopyOnWriteArrayList;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportData extends BasePayload {
    private String appId = null;
    private String bizId;
    private String authType;
    private String appVersion = null;
    private String deviceId = null;
    private String sdkVersion = null;
    private String packageName = null;
    private String mobileNumber = null;
    private String simState = null;
    private String duration = null;
    private String operatorType = null;
    /**
     * This is the only field with a non-null default, so its key is written even if the setter is
     * never called; the other fields are left out until they are set.
     */
    private String networkType = "";
    private String ssid = null;
    private String imsi = null;
    private String resultCode = null;
    private String appKey = null;
    private String locale = null;
    private String callbackType = null;
    private String timestamp = null;
    private String osVersion = null;
    private String networkOperator;
    private String deviceModel = null;
    private String carrierName = null;
    private String ipAddress = null;
    private String requestId = null;
    private String bizToken;
    private JSONArray stackTraces;

    /**
     * Both signing hooks return null, so this payload provides no signature or sign source of its
     * own.
     */
    @Override
    public String getSignature() {
        return null;
    }

    @Override
    public String buildSignSource(String value) {
        return null;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * ReportSender passes the app name from PackageUtils2 here.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSimState(String simState) {
        this.simState = simState;
    }

    /**
     * ReportSender passes the difference of two stored longs as text; for example, 1500 minus 1000
     * gives "500".
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * ReportSender passes a stored int as text, which is "0" when the stored value is absent.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCallbackType(String callbackType) {
        this.callbackType = callbackType;
    }

    /**
     * ReportSender passes the device brand here.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * ReportSender calls this only when at least one error was collected. Subclasses may store the
     * array elsewhere.
     */
    public void setStackTraces(JSONArray stackTraces) {
        this.stackTraces = stackTraces;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Throwables waiting to be reported; ReportSender turns them into JSON and then clears the
     * list. The copy-on-write list lets it iterate over a snapshot while other threads add
     * entries.
     */
    public CopyOnWriteArrayList<Throwable> errors = new CopyOnWriteArrayList<>();

    /**
     * Builds a fresh object on every call, so setter changes made after one call show up in the
     * next result.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), this.appId);
            json.put(StringDecoder.decode(""), this.appVersion);
            json.put(StringDecoder.decode(""), this.deviceId);
            json.put(StringDecoder.decode(""), this.sdkVersion);
            // These two entries write a decoded constant as the value instead of a field.
            json.put(StringDecoder.decode(""),StringDecoder.decode(""));
            json.put(StringDecoder.decode(""),StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), this.packageName);
            json.put(StringDecoder.decode(""), this.mobileNumber);
            json.put(StringDecoder.decode(""), this.simState);
            json.put(StringDecoder.decode(""), this.duration);
            json.put(StringDecoder.decode(""), this.operatorType);
            json.put(StringDecoder.decode(""), this.networkType);
            json.put(StringDecoder.decode(""), this.ssid);
            json.put(StringDecoder.decode(""), this.imsi);
            json.put(StringDecoder.decode(""), this.resultCode);
            // Null unless ReportSender found errors; in that case the array of message and stack
            // objects is written here.
            json.put(StringDecoder.decode(""), this.stackTraces);
            json.put(StringDecoder.decode(""), this.appKey);
            json.put(StringDecoder.decode(""), this.locale);
            json.put(StringDecoder.decode(""), this.callbackType);
            json.put(StringDecoder.decode(""), this.timestamp);
            json.put(StringDecoder.decode(""), this.osVersion);
            json.put(StringDecoder.decode(""), this.deviceModel);
            json.put(StringDecoder.decode(""), this.carrierName);
            json.put(StringDecoder.decode(""), this.ipAddress);
            json.put(StringDecoder.decode(""), this.requestId);
            json.put(StringDecoder.decode(""), this.networkOperator);
            json.put(StringDecoder.decode(""), this.authType);
            json.put(StringDecoder.decode(""), this.bizId);
            json.put(StringDecoder.decode(""), this.bizToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
