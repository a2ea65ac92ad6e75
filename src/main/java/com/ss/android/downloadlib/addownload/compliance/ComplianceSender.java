/*
 * ComplianceSender is a process-wide singleton that asks a server for a referer and reports the
 * outcome through a SendCallback. requestReferer checks that a download callback is configured,
 * then on TaskExecutor builds a tag and a JSON body and posts them through GlobalConfig's download
 * callback. A success goes to parseResponse, which parses a ComplianceInfo and calls either
 * onResult with the referer or onCancel with a result event code. A failure goes to sendWithRetry,
 * which reposts until the shared retry counter reaches its limit. One AtomicInteger counts retries
 * for all requests, and the static access methods forward to private members for the anonymous
 * classes.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.RequestCallback;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.exception.ErrorReporter;

import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class ComplianceSender {

    /**
     * Shared by every request on the singleton. It is reset only when a non-empty response arrives
     * or when retries run out, and createTag also reads it.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    public static void accessSendWithRetry(ComplianceSender complianceSender, DownloadTaskInfo downloadTaskInfo, String str, byte[] body, SendCallback complianceCallback) {
        complianceSender.sendWithRetry(downloadTaskInfo, str, body, complianceCallback);
    }

    public static String accessCreateTag(ComplianceSender complianceSender) {
        return complianceSender.createTag();
    }

    /**
     * Private so that InstanceHolder's instance is the only one created here.
     */
    private ComplianceSender() {
    }

    // The first part depends on whether fewer than three retries have been made
    private String createTag() {
        return new StringBuilder()
                .append(StringDecoder.decode(this.retryCount.get() < 3 ? ""
                : ""))
                .append(StringDecoder.decode("")).toString();
    }

    public static void accessPostRequest(ComplianceSender complianceSender, DownloadTaskInfo downloadTaskInfo, String str, byte[] body, SendCallback complianceCallback) {
        complianceSender.postRequest(downloadTaskInfo, str, body, complianceCallback);
    }

    public static ComplianceSender getInstance() {
        return InstanceHolder.getInstance();
    }

    public static byte[] accessBuildBody(ComplianceSender complianceSender, DownloadTaskInfo downloadTaskInfo, boolean includeAppInfo, int i) {
        return complianceSender.buildBody(downloadTaskInfo, includeAppInfo, i);
    }

    public static void accessParseResponse(ComplianceSender complianceSender, DownloadTaskInfo downloadTaskInfo, String str, SendCallback complianceCallback) {
        complianceSender.parseResponse(downloadTaskInfo, str, complianceCallback);
    }

    /**
     * If no download callback is configured, it reports code 401 and returns without invoking
     * complianceCallback. Otherwise the tag and body are built on a TaskExecutor thread, the body
     * always including app info with value 4.
     */
    public void requestReferer(DownloadTaskInfo downloadTaskInfo, SendCallback complianceCallback) {
        if (GlobalConfig.getDownloadCallback() == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            sendResultEvent(401, downloadTaskInfo);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String tag = ComplianceSender.accessCreateTag(ComplianceSender.this);
                ComplianceSender.accessPostRequest(ComplianceSender.this, downloadTaskInfo, tag, ComplianceSender.accessBuildBody(ComplianceSender.this, downloadTaskInfo, true, 4), complianceCallback);
            }
        });
    }

    /**
     * Retries reuse the same tag, body and callback, so the tag is not rebuilt for later attempts.
     * The download callback is checked for null only in requestReferer.
     */
    private void postRequest(@NonNull final DownloadTaskInfo downloadTaskInfo, final String str, final byte[] body, final SendCallback complianceCallback) {
        GlobalConfig.getDownloadCallback().request(str, body, StringDecoder.decode(""), 0, new RequestCallback() {
            @Override
            public void onSuccess(String str) {
                ComplianceSender.accessParseResponse(ComplianceSender.this, downloadTaskInfo, str, complianceCallback);
            }

            @Override
            public void onFailure(Throwable th) {
                ComplianceSender.accessSendWithRetry(ComplianceSender.this, downloadTaskInfo, str, body, complianceCallback);
            }
        });
    }

    // Retries the request up to six times before reporting the failure
    private void sendWithRetry(DownloadTaskInfo downloadTaskInfo, String str, byte[] body, SendCallback complianceCallback) {
        // Trace: the first failure finds 0, raises it to 1 and reposts, and this repeats up to 6.
        // The next failure then gives up, making seven posts in total.
        if (this.retryCount.get() < 6) {
            this.retryCount.incrementAndGet();
            postRequest(downloadTaskInfo, str, body, complianceCallback);
            return;
        }
        showMessage(StringDecoder.decode(""));
        // The counter is reset before the 402 event and onCancel, so the next requestReferer
        // starts from zero.
        this.retryCount.set(0);
        sendResultEvent(402, downloadTaskInfo);
        complianceCallback.onCancel();
    }

    /**
     * Posts the message to AdDownloadManager2's handler instead of showing it on the calling
     * thread, which here is the request callback's thread.
     */
    private void showMessage(final String str) {
        AdDownloadManager2.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                GlobalConfig.getDownloadStarter().showMessage(6, GlobalConfig.getContext(), null, str, null, 0);
            }
        });
    }

    /**
     * With includeAppInfo it adds the package name, the app id and i, but i only when positive.
     * Otherwise it adds the task id as a string and the deep link's web URL, warning when the deep
     * link or its URL is missing. On any exception it warns and returns what was written so far.
     * Bytes use the platform default charset.
     */
    private byte[] buildBody(DownloadTaskInfo downloadTaskInfo, boolean includeAppInfo, int i) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), downloadTaskInfo.getUrl());
            jSONObject.put(StringDecoder.decode(""), downloadTaskInfo.getTitle());
            jSONObject.put(StringDecoder.decode(""), 50);
            if (includeAppInfo) {
                jSONObject.put(StringDecoder.decode(""), GlobalConfig.getContext().getPackageName());
                jSONObject.put(StringDecoder.decode(""), GlobalConfig.getAdDownloadConfig().appId);
                if (i > 0) {
                    jSONObject.put(StringDecoder.decode(""), i);
                }
            } else {
                jSONObject.put(StringDecoder.decode(""), String.valueOf(downloadTaskInfo.getId()));
                if (downloadTaskInfo.getDownloadModel().getDeepLink() != null) {
                    if (TextUtils.isEmpty(downloadTaskInfo.getDownloadModel().getDeepLink().getWebUrl())) {
                        ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
                    }
                    jSONObject.put(StringDecoder.decode(""), downloadTaskInfo.getDownloadModel().getDeepLink().getWebUrl());
                } else {
                    ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
        }
        return jSONObject.toString().getBytes();
    }

    /**
     * An empty response reports 404 and cancels without resetting the counter. Any non-empty
     * response resets it. A non-zero status gives 403, an empty referer gives 405, and only status
     * 0 with a referer reaches onResult. Exceptions, including those thrown inside the callback,
     * are reported and not rethrown.
     */
    private void parseResponse(@NonNull DownloadTaskInfo downloadTaskInfo, String str, SendCallback complianceCallback) {
        try {
            if (TextUtils.isEmpty(str)) {
                ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
                sendResultEvent(404, downloadTaskInfo);
                complianceCallback.onCancel();
                return;
            }
            this.retryCount.set(0);
            ComplianceInfo info = ComplianceInfo.fromJson(str);
            if (info.getStatus() != 0) {
                sendResultEvent(403, downloadTaskInfo);
                complianceCallback.onCancel();
            } else if (TextUtils.isEmpty(info.getReferer())) {
                sendResultEvent(405, downloadTaskInfo);
                complianceCallback.onCancel();
            } else {
                complianceCallback.onResult(info.getReferer());
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
        }
    }

    public void sendResultEvent(int i, DownloadTaskInfo downloadTaskInfo) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(StringDecoder.decode(""), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), jSONObject, downloadTaskInfo);
    }

    /**
     * Adds the code to the caller's JSON object itself, so that object is modified.
     */
    public void sendResultEvent(int i, DownloadTaskInfo downloadTaskInfo, JSONObject jSONObject) {
        try {
            jSONObject.putOpt(StringDecoder.decode(""), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), jSONObject, downloadTaskInfo);
    }

    /**
     * The holder's static field is created when InstanceHolder is first initialised. JVM class
     * initialisation makes this a single instance across threads.
     */
    public static class InstanceHolder {
        private static ComplianceSender instance = new ComplianceSender();

        public static ComplianceSender getInstance() {
            return instance;
        }
    }
}
