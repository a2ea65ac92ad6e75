// Stand-in for the SMS SDK vendor's tools module: loads and saves one string (null removes it).
package com.pellalix.tools.cache;

import android.content.SharedPreferences;

public class CacheHandler {

    private final SharedPreferences prefs;
    private final String key;

    CacheHandler(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String load() {
        return prefs.getString(key, null);
    }

    public void save(String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }
}
