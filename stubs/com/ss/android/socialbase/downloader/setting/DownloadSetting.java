/*
 * Each obtain call copies the task's settings into a new object, so top-level edits don't reach
 * the task; no task, an unknown id or empty settings give the shared, empty global object.
 */
package com.ss.android.socialbase.downloader.setting;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the downloader core's settings: a download's settings are those its task was
 * queued with, else the global settings (set by the host; empty here).
 */
public class DownloadSetting extends JSONObject {
    private static final DownloadSetting GLOBAL = new DownloadSetting(new JSONObject());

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

    public static DownloadSetting obtain(int downloadId) {
        DownloadInfo info = Downloader.getInstance(null).getDownloadInfo(downloadId);
        return info == null || info.getDownloadSetting().length() == 0 ? GLOBAL : new DownloadSetting(info.getDownloadSetting());
    }

    public static DownloadSetting obtain(DownloadInfo info) {
        return info == null ? GLOBAL : obtain(info.getId());
    }

    public boolean optBugFix(String key) {
        return optBugFix(key, false);
    }

    /** A bug-fix switch is on when its value is 1. */
    public boolean optBugFix(String key, boolean defaultValue) {
        return has(key) ? optInt(key) == 1 : defaultValue;
    }
}
