/*
 * Reports an ad event when a tracked value jumps by more than a configured step between two
 * samples. Per-ad download settings, looked up by the ad's extra flag, switch the check on and set
 * the step.
 */
package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressEventLogger {

    private static volatile ProgressEventLogger instance;

    private ProgressEventLogger() {}

    public static ProgressEventLogger getInstance() {
        if (instance == null) {
            synchronized (InstalledAppMatcher.class) {
                if (instance == null) {
                    instance = new ProgressEventLogger();
                }
            }
        }
        return instance;
    }

    public void logBytesDelta(final int previous, final int current, final AdInfo adInfo) {
        if (adInfo == null) return;
        DownloadSetting downloadSetting = DownloadSetting.obtain(adInfo.getExtraFlag());
        // The switch defaults to 0, so nothing is reported unless the setting is present and
        // non-zero.
        if (downloadSetting.optInt(StringDecoder.decode(""), 0) == 0) return;
        final int delta = current - previous;
        // A previous value of 0 or below means there is no baseline yet. Example: previous 1000
        // and current 1600 with the default step of 500 give a delta of 600, which is reported
        // with the current value and a constant 1.
        if (previous > 0 && delta > downloadSetting.optInt(StringDecoder.decode(""), 500)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), delta);
                jsonObject.put(StringDecoder.decode(""), current);
                jsonObject.put(StringDecoder.decode(""), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance()
                    .sendEventWithExtra(StringDecoder.decode(""), jsonObject, adInfo);
        }
    }
}
