/*
 * Builds one diagnostic record for a device and turns it into JSON. The constructor fills in
 * device properties from Build and records the start time. Chained setters fill in request fields,
 * and appendLog adds log lines. toString closes the record: it stamps the end time, computes the
 * duration and puts every field into a JSONObject. Each setter returns the same instance, so calls
 * can be chained on one record.
 */
package com.mobile.auth.util;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class DeviceLogRecord {

    private String sdkName;

    private String startTimeText;

    private long startTime;

    private String appId;

    private String traceId;

    private String apiName;

    private String errorCode;

    private String brand;

    private String model;

    private String osType;

    private String osVersion;

    private String appVersion;

    private String deviceId;

    private String requestId;

    private String bizType;

    private int resultCode;

    private String channel;

    private long costTime;

    private long duration;

    private long endTime;

    private String extra;

    private String remark;

    /**
     * Accumulates every appendLog line for the life of the record; it is never cleared and is
     * written out as one string.
     */
    private StringBuffer logBuffer = new StringBuffer();

    /**
     * Gives every String field a non-null default, because JSONObject.put with a null value drops
     * the key; setters other than setExtra accept null and would remove that key again.
     */
    public DeviceLogRecord(String deviceId) {
        this.appId = "";
        this.traceId = "";
        this.apiName = "";
        this.errorCode = "";
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osType = StringDecoder.decode("");
        this.osVersion = Build.VERSION.RELEASE;
        this.appVersion = StringDecoder.decode("");
        this.deviceId = deviceId;
        this.requestId = "";
        this.bizType = "";
        this.channel = "";
        this.extra = StringDecoder.decode("");
        this.remark = "";
        this.sdkName = StringDecoder.decode("");
        // The duration in toString is measured from this moment, not from the first setter call.
        this.startTime = System.currentTimeMillis();
        this.startTimeText = formatTime(startTime);
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter object is shared between
     * threads. The locale is fixed to Locale.CHINA, so the output does not follow the device's
     * locale setting. Any failure, such as a bad pattern, is printed and yields "".
     */
    public static String formatTime(long millis) {
        try {
            StringDecoder.decode("");
            String TimeFormat = StringDecoder.decode("");
            return new SimpleDateFormat(TimeFormat, Locale.CHINA).format(new Date(millis));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public DeviceLogRecord setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public DeviceLogRecord setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    /**
     * costTime is whatever the caller passes; it is separate from duration, which toString
     * computes by itself.
     */
    public DeviceLogRecord setCostTime(long costTime) {
        this.costTime = costTime;
        return this;
    }

    public DeviceLogRecord setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public DeviceLogRecord setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public DeviceLogRecord setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public DeviceLogRecord setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public DeviceLogRecord setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * A null or empty argument is ignored, so the decoded default set in the constructor stays in
     * place.
     */
    public DeviceLogRecord setExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            this.extra = extra;
        }
        return this;
    }

    /**
     * Adds a newline after each entry, so appendLog("a").appendLog("b") gives "a\nb\n".
     * StringBuffer.append turns a null argument into the text "null".
     */
    public DeviceLogRecord appendLog(String logContent) {
        logBuffer.append(logContent).append("\n");
        return this;
    }

    public DeviceLogRecord setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Not a pure conversion: each call overwrites endTime and duration, so calling it twice yields
     * two different durations.
     */
    @Override
    public String toString() {
        try {
            //处理结束时间以及接口耗时
            this.endTime = System.currentTimeMillis();
            // If startTime is 1000 and endTime is 1350, duration is 350 ms.
            this.duration = endTime - startTime;

            JSONObject record = new JSONObject();
            record.put(StringDecoder.decode(""), sdkName);
            record.put(StringDecoder.decode(""), startTimeText);
            record.put(StringDecoder.decode(""), appId);
            record.put(StringDecoder.decode(""), traceId);
            record.put(StringDecoder.decode(""), apiName);
            record.put(StringDecoder.decode(""), errorCode);
            record.put(StringDecoder.decode(""), brand);
            record.put(StringDecoder.decode(""), model);
            record.put(StringDecoder.decode(""), osType);
            record.put(StringDecoder.decode(""), osVersion);
            record.put(StringDecoder.decode(""), appVersion);
            record.put(StringDecoder.decode(""), deviceId);
            record.put(StringDecoder.decode(""), requestId);
            record.put(StringDecoder.decode(""), bizType);
            // Stays 0 if setResultCode was never called.
            record.put(StringDecoder.decode(""), resultCode);
            record.put(StringDecoder.decode(""), channel);
            record.put(StringDecoder.decode(""), costTime);
            record.put(StringDecoder.decode(""), duration);
            record.put(StringDecoder.decode(""), extra);
            record.put(StringDecoder.decode(""), logBuffer.toString());
            record.put(StringDecoder.decode(""), remark);
            return record.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON threw, so the caller gets an empty string instead of
        // an exception.
        return "";
    }
}
