/*
 * Extends the report payload so stack traces set on it are kept here and appended by toJson after
 * the base fields, under decoded keys.
 */
package com.cmic.sso.sdk.report;

import java.util.ArrayList;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedReportData extends ReportData {
    public static ArrayList<Throwable> pendingErrors = new ArrayList<>();
    private JSONObject extraInfo;
    private JSONArray extraArray;

    /**
     * Overrides the base setter, so the base array stays null and only this class's toJson writes
     * the array.
     */
    @Override
    public void setStackTraces(JSONArray extraArray) {
        this.extraArray = extraArray;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.put(StringDecoder.decode(""), extraInfo);
            json.put(StringDecoder.decode(""), extraArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
