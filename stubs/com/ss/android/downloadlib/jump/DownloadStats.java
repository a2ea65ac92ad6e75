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
    public static void fillBaseInfo(DownloadInfo info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        PackageUtils2.putJsonSafely(json, "download_id", info.getId());
        PackageUtils2.putJsonSafely(json, "name", info.getName());
        PackageUtils2.putJsonSafely(json, "url", info.getUrl());
        PackageUtils2.putJsonSafely(json, "status", info.getStatus());
    }

    public static void fillDownloadStats(DownloadInfo info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        PackageUtils2.putJsonSafely(json, "cur_bytes", info.getCurBytes());
        PackageUtils2.putJsonSafely(json, "total_bytes", info.getTotalBytes());
    }

    public static void fillAdDetails(DownloadInfo info, JSONObject json) {
        fillBaseInfo(info, json);
        fillDownloadStats(info, json);
    }

    public static void fillAdExtra(AdInfo info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        PackageUtils2.putJsonSafely(json, "ad_id", info.getAdId());
        PackageUtils2.putJsonSafely(json, "package_name", info.getPackageName());
    }

    public static void fillDeviceInfo(JSONObject json) {
        PackageUtils2.putJsonSafely(json, "brand", Build.BRAND);
        PackageUtils2.putJsonSafely(json, "model", Build.MODEL);
    }

    public static void fillSettingsInfo(JSONObject json, int downloadId) {
        PackageUtils2.putJsonSafely(json, "settings", DownloadSetting.obtain(downloadId).length());
    }

    public static void fillVersionInfo(JSONObject json, AdDownloadModel2 model) {
        PackageUtils2.putJsonSafely(json, "os_api", Build.VERSION.SDK_INT);
    }

    public static JSONObject fillExtraField(JSONObject json, AdDownloadModel2 model) {
        JSONObject result = json == null ? new JSONObject() : json;
        if (model != null) {
            PackageUtils2.putJsonSafely(result, "ad_id", model.getAdId());
            PackageUtils2.putJsonSafely(result, "log_extra", model.getLogExtra());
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
