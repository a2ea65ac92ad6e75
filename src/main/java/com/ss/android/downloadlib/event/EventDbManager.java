/*
 * Keeps a local SQLite record of event names per ext_value through DownloadDbHelper. insertEvent
 * writes a row and then calls deleteEvent, and hasEvent answers whether a matching row exists.
 * Each of the three methods parses the event argument as JSON and uses one field of it as the
 * event name. Because the writable database is opened once in the constructor, every method first
 * checks that it is non-null and open.
 */
package com.ss.android.downloadlib.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class EventDbManager {

    private SQLiteDatabase database;

    /**
     * If opening fails, the error is reported and database stays null, which turns every later
     * call into a no-op or false.
     */
    private EventDbManager() {
        DownloadDbHelper helper = new DownloadDbHelper(GlobalConfig.getContext());
        try {
            database = helper.getWritableDatabase();
        } catch (Throwable t) {
            ErrorReporter.getInstance().reportException(t, StringDecoder.decode(""));
        }
    }

    private static volatile EventDbManager sInstance;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static EventDbManager getInstance() {
        if (sInstance == null) {
            synchronized (EventDbManager.class) {
                if (sInstance == null) {
                    sInstance = new EventDbManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A missing setting defaults to 0, so both this check (value 1) and isEventReportEnabled
     * (value 2) are false by default.
     */
    public boolean isEventLogEnabled() {
        return DownloadSetting.obtainGlobal().optInt(StringDecoder.decode(""), 0) == 1;
    }

    public boolean isEventReportEnabled() {
        return DownloadSetting.obtainGlobal().optInt(StringDecoder.decode(""), 0) == 2;
    }

    private void deleteEvent(long ext_value, String event) {
        if (database == null || !database.isOpen()) {
            return;
        }
        // Non-positive ids and empty event strings are ignored, and event text that is not valid
        // JSON ends in the catch below.
        if (ext_value <= 0 || TextUtils.isEmpty(event)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(event);
            String eventName = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            String deleteSql = StringDecoder.decode("");
            // The selection arguments, in order, are the time 1209600000 ms before now, the id,
            // and the event name.
            String[] selectionArgs = new String[]{String.valueOf(System.currentTimeMillis() - 1209600000L),
                    String.valueOf(ext_value), eventName};
            database.delete(StringDecoder.decode(""), deleteSql, selectionArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasEvent(long ext_value, String event) {
        if (database == null || !database.isOpen()) {
            return false;
        }
        if (ext_value <= 0 || TextUtils.isEmpty(event)) {
            return false;
        }
        Cursor cursor = null;
        try {
            JSONObject jsonObject = new JSONObject(event);
            String eventName = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(eventName)) {
                return false;
            }
            String selection = StringDecoder.decode("");
            String[] selectionArgs = new String[]{String.valueOf(System.currentTimeMillis() - 1209600000L),
                    String.valueOf(ext_value), eventName};
            cursor = database.query(StringDecoder.decode(""), DownloadDbHelper.queryColumns, selection,
                    selectionArgs, null, null, null, null);
            // Any row matching the selection counts as a hit. Parse or query errors return false,
            // and the finally block always closes the cursor.
            return cursor.getCount() > 0;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public void insertEvent(long ext_value, String event) {
        if (database == null || !database.isOpen()) {
            return;
        }
        if (ext_value <= 0 || TextUtils.isEmpty(event)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(event);
            String eventName = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), ext_value);
            values.put(StringDecoder.decode(""), eventName);
            values.put(StringDecoder.decode(""), System.currentTimeMillis());
            database.insert(StringDecoder.decode(""), null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the insert step returned early or threw, but it repeats the same checks
        // and parsing, so it does nothing in those cases.
        deleteEvent(ext_value, event);

    }
}
