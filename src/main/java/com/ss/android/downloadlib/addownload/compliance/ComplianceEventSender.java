/*
 * Static helpers that report compliance events through the AdEventReporter singleton. Each method
 * either takes a DownloadTaskInfo directly or builds one from AdDownloadCache by download id. The
 * status variants wrap an int in a one-entry JSON object and send it as extra data.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.event.AdEventReporter;

import app.crypto.StringDecoder;

import org.json.JSONObject;

class ComplianceEventSender {
    /**
     * Reports only when the bundle built for downloadId is valid. Before sending, it stores the
     * tag as the refer on that bundle's event config, so it changes the returned object.
     */
    public static void sendEventWithRefer(String tag, long downloadId) {
        DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().buildAdBundle(downloadId);
        if (taskInfo.isValid()) {
            taskInfo.eventConfig.setRefer(tag);
            AdEventReporter.getInstance().sendEvent(StringDecoder.decode(""), taskInfo);
        }
    }

    public static void sendEvent(String eventTag, long id) {
        // Passes null as the extra JSON, so nothing beyond the bundle is attached.
        sendEventWithData(eventTag, null, id);
    }

    public static void sendEventWithData(String eventTag, JSONObject params, long id) {
        AdEventReporter.getInstance().sendEventWithExtra(eventTag, params, AdDownloadCache.getInstance().buildAdBundle(id));
    }

    public static void sendEventWithInfo(String eventTag, DownloadTaskInfo taskInfo) {
        AdEventReporter.getInstance().sendEvent(eventTag, taskInfo);
    }

    public static void sendStatusWithInfo(int status, DownloadTaskInfo taskInfo) {
        JSONObject jSONObject = new JSONObject();
        try {
            // If adding the status fails, the error is only printed and the event is still sent,
            // possibly with an empty object.
            jSONObject.putOpt(StringDecoder.decode(""), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), jSONObject, taskInfo);
    }

    /**
     * Same as sendStatusWithInfo, except the task bundle is built from the cache by id.
     */
    public static void sendStatusById(int i, long id) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(StringDecoder.decode(""), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), jSONObject, AdDownloadCache.getInstance().buildAdBundle(id));
    }
}
