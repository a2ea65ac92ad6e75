/*
 * Holds one ad's identifying data (id, timestamps, names, extra data, URL and last access time)
 * and converts it to and from a flat JSONObject. toJson and fromJson must use the same key for
 * each field, because fromJson reads back exactly what toJson wrote.
 */
package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.downloadlib.jump.PackageUtils2;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecord {

    public long adId;

    public long createTime;

    public long updateTime;

    public String appName;

    public String packageName;

    public String extraData;

    public String url;

    /**
     * Volatile, so an update made on one thread is seen by readers on other threads without
     * locking.
     */
    public volatile long lastAccessTime;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), adId);
            jsonObject.put(StringDecoder.decode(""), createTime);
            jsonObject.put(StringDecoder.decode(""), updateTime);
            // Android's JSONObject removes a key whose value is null, so a null string field is
            // left out here and reads back through optString as an empty string.
            jsonObject.put(StringDecoder.decode(""), appName);
            jsonObject.put(StringDecoder.decode(""), packageName);
            jsonObject.put(StringDecoder.decode(""), extraData);
            jsonObject.put(StringDecoder.decode(""), url);
            jsonObject.put(StringDecoder.decode(""), lastAccessTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public AdRecord(long adId, long createTime, long updateTime, String appName, String packageName, String extraData, String url) {
        this.adId = adId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.appName = appName;
        this.packageName = packageName;
        this.extraData = extraData;
        this.url = url;
    }

    public AdRecord() {
    }

    /**
     * Returns null for null input or when any field read throws. Otherwise all eight fields are
     * filled, with missing string keys read as empty.
     */
    public static AdRecord fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AdRecord adRecord = new AdRecord();
        try {
            adRecord.adId = PackageUtils2.getLongFromJson(jsonObject, StringDecoder.decode(""));
            adRecord.createTime = PackageUtils2.getLongFromJson(jsonObject, StringDecoder.decode(""));
            adRecord.updateTime = PackageUtils2.getLongFromJson(jsonObject, StringDecoder.decode(""));
            adRecord.appName = jsonObject.optString(StringDecoder.decode(""));
            adRecord.packageName = jsonObject.optString(StringDecoder.decode(""));
            adRecord.extraData = jsonObject.optString(StringDecoder.decode(""));
            adRecord.url = jsonObject.optString(StringDecoder.decode(""));
            adRecord.lastAccessTime = PackageUtils2.getLongFromJson(jsonObject, StringDecoder.decode(""));
            return adRecord;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
