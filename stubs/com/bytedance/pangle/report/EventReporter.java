/*
 * report only writes the four values to the log at info level.
 */
package com.bytedance.pangle.report;

import com.bytedance.pangle.log.ZeusLogger;

import org.json.JSONObject;

/** Stand-in for the plugin framework's event reporter: no report server here, events are logged. */
public class EventReporter {
    public static final String ZIP_REBUILD_EVENT = "zip_rebuild";
    private static final EventReporter INSTANCE = new EventReporter();

    public static class ResultCode {
        public static final int SUCCESS_MODE_1 = 11;
        public static final int SUCCESS_MODE_2 = 12;
        public static final int FAILURE_MODE_1 = 21;
        public static final int FAILURE_MODE_2 = 22;
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        ZeusLogger.i("EventReporter", event + " " + category + " " + metric + " " + extra);
    }
}
