package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the ad download SDK's ad record interface. Settings of its own, global-settings
 * use and eligibility for direct install are extras an implementer may answer; by default the
 * record has none.
 */
public interface AdDownloadModel2 {
    long getAdId();

    long getExtraValue();

    int getExtraFlag();

    String getLogExtra();

    String getPackageName();

    String getDownloadUrl();

    String getOpenUrl();

    String getClickButtonTag();

    String getRefer();

    boolean isAd();

    boolean isEnableV3Event();

    boolean isNewActivity();

    int getFunnelType();

    int getSortOrder();

    JSONObject getExtraJson();

    JSONObject getAdExtraJson();

    JSONObject getExtraConfig();

    JSONObject getExtraPayload();

    Object getExtraData();

    List<String> getExtraTags();

    DownloadModel buildDownloadModel();

    DownloadEventConfig getEventConfig();

    DownloadController getDownloadController();

    default JSONObject getDownloadSettings() {
        return null;
    }

    default boolean isUsingGlobalSettings() {
        return false;
    }

    default boolean isEligible() {
        return false;
    }
}
