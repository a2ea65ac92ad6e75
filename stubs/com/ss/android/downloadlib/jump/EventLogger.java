package com.ss.android.downloadlib.jump;

import android.util.Log;

/** Stand-in for the ad download SDK's event log. */
public class EventLogger {
    public static void logEvent(String event, String extra) {
        Log.d("EventLogger", event + " " + extra);
    }
}
