/*
 * Opens the local SQLite database used by EventDbManager, creating it with one statement and, on a
 * version change, running another statement before recreating it.
 */
package com.ss.android.downloadlib.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.crypto.StringDecoder;

public class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * The four columns that hasEvent requests from its query.
     */
    public static final String[] queryColumns =
            new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode("") };

    public DownloadDbHelper(@Nullable Context context) {
        // Version 1, so onUpgrade runs only if this number is raised.
        super(context, StringDecoder.decode(""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringDecoder.decode(""));
        onCreate(db);
    }
}
