/*
 * Builds a report from the values stored in an SsoPrefs cache and sends it as JSON through
 * AuthManager. report fills a ReportData, turns its collected Throwables into a stack-trace array
 * and passes the result to setCacheAndSend. setCacheAndSend stores the cache before sendReport
 * runs. The response callback reads that stored cache for its config and writes a failure counter
 * back through PrefsStore, plus a time when the counter resets.
 */
package com.cmic.sso.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.config.AuthConfig;
import com.mobile.auth.flow.AuthCallback;
import com.mobile.auth.flow.AuthManager;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.DeviceInfo2;
import com.mobile.auth.network2.PackageUtils2;
import com.mobile.auth.network2.PrefsStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSender {
    /**
     * Set on each send and read by the callback when the response arrives. A later report replaces
     * it.
     */
    private SsoPrefs cache;

    /**
     * Static accessor that the anonymous callback uses to reach the enclosing sender's cache.
     */
    public static SsoPrefs getCache(ReportSender sender) {
        return sender.cache;
    }

    /**
     * Does nothing when either argument is null. Otherwise it copies stored strings and device
     * values into the report, using a default for a missing entry where one is passed.
     */
    private static void fillReportData(ReportData data, SsoPrefs prefs) {
        if (data != null) {
            if (prefs != null) {
                data.setAppId(prefs.getString(StringDecoder.decode(""), ""));
                data.setTimestamp(DeviceInfo2.getBrand());
                data.setNetworkType(prefs.getString(StringDecoder.decode(""), ""));
                data.setSsid(prefs.getString(StringDecoder.decode(""), ""));
                data.setImsi(prefs.getString(StringDecoder.decode(""), ""));
                data.setPackageName(prefs.getString(StringDecoder.decode("")));
                data.setAppVersion(prefs.getString(StringDecoder.decode("")));
                data.setCallbackType(prefs.getString(StringDecoder.decode("")));
                data.setCarrierName(prefs.getString(StringDecoder.decode("")));
                data.setAppKey(prefs.getString(StringDecoder.decode("")));
                data.setOsVersion(DeviceInfo2.getOsVersion());
                data.setDeviceModel(DeviceInfo2.getModel());
                data.setLocale(String.valueOf(prefs.getInt(StringDecoder.decode(""), 0)));
                data.setMobileNumber(prefs.getString(StringDecoder.decode("")));
                data.setSimState(prefs.getString(StringDecoder.decode("")));
                // Duration is end minus start. With both values missing it is "0", and with only
                // the end set it equals the raw end value.
                long endTime = prefs.getLong(StringDecoder.decode(""), 0L);
                long startTime = prefs.getLong(StringDecoder.decode(""), 0L);
                data.setDuration(String.valueOf(endTime - startTime));
                data.setIpAddress(prefs.getString(StringDecoder.decode("")));
                data.setAuthType(PrefsStore.getString3(StringDecoder.decode(""), ""));
                data.setBizId(prefs.getString(StringDecoder.decode("")));
                data.setBizToken(prefs.getString(StringDecoder.decode("")));
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + prefs.getString(StringDecoder.decode("")));
            }
        }
    }

    private void sendReport(JSONObject json) {
        // The cache passed to the request is the one setCacheAndSend has just stored.
        AuthManager.getInstance().buildJsonRequest(json, this.cache, new AuthCallback() {
            @Override
            public void onResult(String resultCode, String message, JSONObject response) {
                AuthConfig config = ReportSender.getCache(ReportSender.this).getConfig();
                Map<String, Object> values = new HashMap<>();
                // On failure count up to the configured limit, then reset and store the time; on success reset both.
                if (!resultCode.equals(StringDecoder.decode(""))) {
                    // Failures are counted only when both the log level and the retry limit are
                    // nonzero; otherwise a failure leaves the map empty.
                    if (config.getLogLevel() != 0 && config.getRetryCount() != 0) {
                        int failureCount = PrefsStore.getInt3(StringDecoder.decode(""), 0);
                        ++failureCount;
                        // With a limit of 3, the stored count goes from 0 to 1 and then from 1 to
                        // 2. The third failure reaches 3, so the count resets to 0 and the current
                        // time is saved.
                        if (failureCount < config.getRetryCount()) {
                            values.put(StringDecoder.decode(""), failureCount);
                        } else {
                            values.put(StringDecoder.decode(""), 0);
                            values.put(StringDecoder.decode(""), System.currentTimeMillis());
                        }
                    }
                } else {
                    values.put(StringDecoder.decode(""), 0);
                    values.put(StringDecoder.decode(""), 0L);
                }

                // All updates are written in one call.
                PrefsStore.putAll(values);
            }
        });
    }

    /**
     * Every step runs inside one try block, so an exception thrown before the final send is
     * printed and nothing is sent.
     */
    public void report(Context context, String requestId, SsoPrefs cache) {
        String resultReportBuildData = "";
        try {
            ReportData data = cache.getReportData();
            String sdkVersion = PackageUtils2.getAppVersionInfo(context);
            data.setRequestId(requestId);
            data.setOperatorType(cache.getString(StringDecoder.decode(""), ""));
            data.setResultCode(cache.getBoolean(StringDecoder.decode(""), false) ? StringDecoder.decode("") : StringDecoder.decode(""));
            data.setDeviceId(PackageUtils2.getAppName(context));
            // TextUtils.isEmpty also covers null, so in both cases the version is replaced by the
            // local default.
            data.setSdkVersion(TextUtils.isEmpty(sdkVersion) ? resultReportBuildData : sdkVersion);
            data.setNetworkOperator(StringDecoder.decode(cache.getBoolean(StringDecoder.decode(""), false) ? "" : ""));
            fillReportData(data, cache);
            JSONArray stackArray = null;

            if (data.errors.size() > 0) {
                stackArray = new JSONArray();
                Iterator<Throwable> errorIterator = data.errors.iterator();

                // Each Throwable becomes an object holding its toString text and its stack frames,
                // each frame preceded by a newline. For example, two frames give a newline, the
                // first frame, a newline and the second frame.
                while (errorIterator.hasNext()) {
                    Throwable error = errorIterator.next();
                    StringBuffer errorStack = new StringBuffer();
                    JSONObject errorJson = new JSONObject();
                    StackTraceElement[] elements = error.getStackTrace();
                    int count = elements.length;

                    for (int index = 0; index < count; ++index) {
                        StackTraceElement element = elements[index];
                        errorStack.append("\n");
                        errorStack.append(element.toString());
                    }

                    errorJson.put(StringDecoder.decode(""), error.toString());
                    errorJson.put(StringDecoder.decode(""), errorStack.toString());
                    stackArray.put(errorJson);
                }

                // Cleared so the same errors are not sent again with the next report.
                data.errors.clear();
            }

            // For an ExtendedReportData instance, this setter stores the array in the subclass
            // field instead.
            if (stackArray != null && stackArray.length() > 0) {
                data.setStackTraces(stackArray);
            }

            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            // toJson is dispatched on the runtime type, so fields added by a subclass are
            // included.
            this.setCacheAndSend(data.toJson(), cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cache must be stored before sending because the response callback reads it from this
     * field.
     */
    public void setCacheAndSend(JSONObject json, SsoPrefs cache) {
        this.cache = cache;
        this.sendReport(json);
    }


}
