/*
 * Builds a JSON snapshot of build properties and SDK state around a caller-supplied event and
 * detail, then posts it over HTTP on a background thread. Values come from SdkState and
 * android.os.Build, plus fixed strings. Numbers are converted to strings before they are stored.
 */
package com.mobile.auth.network3;

import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.https.HttpRequester;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class DeviceInfoReporter {
    /**
     * A single worker thread, so reports go out one at a time in submission order and the caller
     * never waits on the network.
     */
    private static ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

    public static void reportDeviceInfo(String event, String detail) {
        // If any put throws, payload stays empty and nothing is queued.
        String payload = "";
        try {
            try {
                final JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(""), SdkState.getSessionId());
                json.put(StringDecoder.decode(""), SdkState.getAppVersion());
                json.put(StringDecoder.decode(""), Build.BRAND);
                json.put(StringDecoder.decode(""), Build.MODEL);
                json.put(StringDecoder.decode(""), "" + Build.VERSION.SDK_INT);
                json.put(StringDecoder.decode(""), event);
                json.put(StringDecoder.decode(""), detail);
                json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                json.put(StringDecoder.decode(""), SdkState.getNetworkType());
                json.put(StringDecoder.decode(""), SdkState.getAppKey());
                json.put(StringDecoder.decode(""), "");
                // Numeric state is stored as text through concatenation; for example, carrier type
                // -1 becomes "-1".
                json.put(StringDecoder.decode(""), "" + SdkState.getCarrierType());
                json.put(StringDecoder.decode(""), "" + SdkState.getRetryCount());
                json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                payload = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(payload)) {
                // Copied into a final local so the Runnable can capture it.
                final String body = payload;
                reportExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                // A failed send is only printed. Nothing is retried and no result
                                // reaches the caller.
                                new HttpRequester().postData(StringDecoder.decode(""), body);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable throwable) {
                            try {
                                ExceptionProcessor.processException(throwable);
                            } catch (Throwable inner) {
                                ExceptionProcessor.processException(inner);
                            }
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }
}
