package com.ss.android.socialbase.appdownloader.check;

import android.content.Context;
import android.os.Build;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app downloader's install rules: a rule (from the host's settings) applies
 * when the device's maker is in its "brands" list, or when it lists none.
 */
public class JsonRuleMatcher {
    public static boolean isRuleMatched(JSONObject rule) {
        if (rule == null) {
            return false;
        }
        JSONArray brands = rule.optJSONArray("brands");
        if (brands == null) {
            return true;
        }
        for (int i = 0; i < brands.length(); i++) {
            if (Build.MANUFACTURER.equalsIgnoreCase(brands.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static JSONObject getRuleByName(String name) {
        JSONObject rules = DownloadSetting.getGlobalSettings().optJSONObject("rules");
        return rules == null || name == null ? null : rules.optJSONObject(name);
    }

    /** Records the package a rule is about in the settings; false without settings. */
    public static boolean replaceBaseContextField(JSONObject settings, Context context, String packageName) {
        if (settings == null || context == null) {
            return false;
        }
        try {
            settings.put("base_package", packageName);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
