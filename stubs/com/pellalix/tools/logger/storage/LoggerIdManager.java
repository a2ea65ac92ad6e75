// Stand-in for the vendor's logging module: an id made once per installation and kept.
package com.pellalix.tools.logger.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class LoggerIdManager {

    private final SharedPreferences prefs;

    public LoggerIdManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("acm_logger_ids", Context.MODE_PRIVATE);
    }

    public synchronized String getUniqueId() {
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }
}
