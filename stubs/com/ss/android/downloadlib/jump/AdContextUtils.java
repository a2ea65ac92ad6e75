package com.ss.android.downloadlib.jump;

import android.util.Log;

import com.ss.android.downloadad.api.info.AdInfo;

import org.json.JSONObject;

/** Stand-in for the ad download SDK's debug log and dialog-shown event. */
public class AdContextUtils {
    public static void log(String tag, String msg, Throwable t) {
        Log.d(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void sendShowEvent(AdInfo adInfo, String tag, JSONObject extra) {
        Log.d("AdContextUtils", "show " + tag + (adInfo == null ? "" : " " + adInfo.getAdId()));
    }
}
