package com.ss.android.downloadlib.addownload.install;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdRecord;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/** Stand-in for the ad download SDK's record storage: a JSON array in shared preferences. */
public class InstallRecordStore {
    private SharedPreferences prefs(String name) {
        return GlobalConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public CopyOnWriteArrayList<AdRecord> load(String name, String key) {
        CopyOnWriteArrayList<AdRecord> list = new CopyOnWriteArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(name).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                AdRecord record = AdRecord.fromJson(array.getJSONObject(i));
                if (record != null) {
                    list.add(record);
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public void save(String name, String key, CopyOnWriteArrayList<AdRecord> records) {
        try {
            JSONArray array = new JSONArray();
            for (AdRecord record : records) {
                array.put(record.toJson());
            }
            prefs(name).edit().putString(key, array.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    public void clear(String name, String key) {
        try {
            prefs(name).edit().remove(key).apply();
        } catch (Exception ignored) {
        }
    }
}
