package com.ss.android.downloadlib.jump;

import android.os.Build;

import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

/** Stand-in for the ad download SDK's event field filler: puts the fields of a download into an event. */
public class DownloadStats {
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (Exception ignored) {
        }
    }

    public static void fillBaseInfo(DownloadInfo info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        put(json, "download_id", info.getId());
        put(json, "name", info.getName());
        put(json, "url", info.getUrl());
        put(json, "status", info.getStatus());
    }

    public static void fillDownloadStats(DownloadInfo info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        put(json, "cur_bytes", info.getCurBytes());
        put(json, "total_bytes", info.getTotalBytes());
    }

    public static void fillAdDetails(DownloadInfo info, JSONObject json) {
        fillBaseInfo(info, json);
        fillDownloadStats(info, json);
    }

    public static void fillAdExtra(AdInfo info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        put(json, "ad_id", info.getAdId());
        put(json, "package_name", info.getPackageName());
    }

    public static void fillDeviceInfo(JSONObject json) {
        put(json, "brand", Build.BRAND);
        put(json, "model", Build.MODEL);
    }

    public static void fillSettingsInfo(JSONObject json, int downloadId) {
        put(json, "settings", DownloadSetting.obtain(downloadId).length());
    }

    public static void fillVersionInfo(JSONObject json, AdDownloadModel2 model) {
        put(json, "os_api", Build.VERSION.SDK_INT);
    }

    public static JSONObject fillExtraField(JSONObject json, AdDownloadModel2 model) {
        JSONObject result = json == null ? new JSONObject() : json;
        if (model != null) {
            put(result, "ad_id", model.getAdId());
            put(result, "log_extra", model.getLogExtra());
        }
        return result;
    }

    public static JSONObject fillExtraField(JSONObject json, DownloadTaskInfo task) {
        return fillExtraField(json, (AdDownloadModel2) task);
    }

    public static JSONObject fillExtraField(JSONObject json, AdInfo info) {
        return fillExtraField(json, (AdDownloadModel2) info);
    }
}
