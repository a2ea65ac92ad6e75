// Stand-in for the SMS SDK vendor's tools module: hands out cache handlers by id.
package com.pellalix.tools.cache;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    private static CacheManager instance;

    private final Context context;
    private final Map<String, CacheHandler> handlers = new ConcurrentHashMap<>();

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
        CacheHandler handler = new CacheHandler(
                context.getSharedPreferences(template.fileName, Context.MODE_PRIVATE), template.key);
        handlers.put(id, handler);
        return handler;
    }

    public void unRegisterCacheHandler(String id) {
        handlers.remove(id);
    }
}
