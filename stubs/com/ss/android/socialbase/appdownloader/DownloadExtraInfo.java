package com.ss.android.socialbase.appdownloader;

import org.json.JSONObject;

/** Stand-in for the app downloader's install attempt result: a status and what it was about. */
public class DownloadExtraInfo {
    public int status = -1;
    public String name;
    public String packageName;
    public String title;
    public String url;

    public static DownloadExtraInfo fromJson(String json) {
        DownloadExtraInfo info = new DownloadExtraInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.status = o.optInt("status", -1);
            info.name = o.optString("name", null);
            info.packageName = o.optString("package_name", null);
            info.title = o.optString("title", null);
            info.url = o.optString("url", null);
        } catch (Exception ignored) {
        }
        return info;
    }

    public void fillJson(JSONObject json) {
        try {
            json.put("status", status);
            json.putOpt("name", name);
            json.putOpt("package_name", packageName);
            json.putOpt("title", title);
            json.putOpt("url", url);
        } catch (Exception ignored) {
        }
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        fillJson(json);
        return json.toString();
    }
}
