package com.ss.android.socialbase.downloader.setting;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the downloader core's settings: a JSON object per download id, falling back to
 * the global settings (set by the host; empty here).
 */
public class DownloadSetting extends JSONObject {
    private static final DownloadSetting GLOBAL = new DownloadSetting(new JSONObject());
    private static final SparseArray<DownloadSetting> BY_ID = new SparseArray<>();

    private DownloadSetting(JSONObject source) {
        try {
            if (source != null) {
                for (java.util.Iterator<String> it = source.keys(); it.hasNext(); ) {
                    String key = it.next();
                    put(key, source.opt(key));
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public static DownloadSetting obtainGlobal() {
        return GLOBAL;
    }

    public static JSONObject getGlobalSettings() {
        return GLOBAL;
    }

    public static DownloadSetting obtain(JSONObject json) {
        return json == null ? GLOBAL : json instanceof DownloadSetting ? (DownloadSetting) json : new DownloadSetting(json);
    }

    public static synchronized DownloadSetting obtain(int downloadId) {
        DownloadSetting setting = BY_ID.get(downloadId);
        return setting == null ? GLOBAL : setting;
    }

    public static DownloadSetting obtain(DownloadInfo info) {
        return info == null ? GLOBAL : obtain(info.getId());
    }

    /** Settings of one download, as the host hands them in with a task. */
    public static synchronized void put(int downloadId, JSONObject json) {
        BY_ID.put(downloadId, new DownloadSetting(json));
    }

    public boolean optBugFix(String key) {
        return optBugFix(key, false);
    }

    /** A bug-fix switch is on when its value is 1. */
    public boolean optBugFix(String key, boolean defaultValue) {
        return has(key) ? optInt(key) == 1 : defaultValue;
    }
}
