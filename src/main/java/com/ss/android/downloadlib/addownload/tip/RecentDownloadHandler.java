/*
 * Claims an ad download when the value from getDownloadedLength lies within a configured number of
 * seconds before the current time in milliseconds, or ahead of it, and reports one event when it
 * does. It has no state, and returns false when the ad is null, the feature is off, or the value
 * is outside the window.
 */
package com.ss.android.downloadlib.addownload.tip;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/*
距上次下载的时间在配置范围内时拦截并上报事件
 */
public class RecentDownloadHandler implements InterceptHandler {
    @Override
    public boolean handle(AdInfo adInfo, int interceptFlag, InterceptFallback fallback) {
        if (adInfo == null) {
            return false;
        }
        if (!isEnabled(adInfo.getExtraFlag())) {
            return false;
        }
        long downloadLast = adInfo.getDownloadedLength();
        long now = System.currentTimeMillis();
        // The window defaults to 300 seconds, so a stored value up to 300,000 ms behind now
        // claims; a value ahead of now gives a negative difference and also claims.
        if (now - downloadLast <= getWindowSeconds(adInfo.getExtraFlag()) * 1000) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No fallback is called here; returning true ends the caller's chain before its own
            // fallback call.
            AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extra, adInfo);
            return true;
        }
        return false;
    }

    private boolean isEnabled(int extras) {
        // Off unless the setting equals 1.
        return DownloadSetting.obtain(extras).optInt(StringDecoder.decode(""), 0) == 1;
    }

    private long getWindowSeconds(int extras) {
        return DownloadSetting.obtain(extras).optInt(StringDecoder.decode(""), 300);
    }
}
