package com.ss.android.download.api.config;

import org.json.JSONObject;

/** Stand-in for the ad download SDK's settings source (set by the host). */
public interface ExtraProvider {
    JSONObject getExtraJson();
}
