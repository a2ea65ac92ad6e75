// Stand-in for the SMS SDK vendor's tools module: hands out cache handlers by id.
package com.pellalix.tools.cache;

import android.content.Context;

public class CacheManager {

    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public CacheHandler registerCacheHandler(String id, SharedPreferenceTemplate template) {
        return new CacheHandler(context.getSharedPreferences(template.fileName, Context.MODE_PRIVATE), template.key);
    }

    /** A handler holds nothing beyond its preferences file. */
    public void unRegisterCacheHandler(String id) {
    }
}
