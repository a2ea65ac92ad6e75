package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

/** Stand-in for the ad download SDK's download model. */
public interface DownloadModel {
    long getId();

    long getExtraValue();

    String getLogExtra();

    String getPackageName();

    JSONObject getExtra();

    JSONObject getDownloadSettings();

    boolean isAd();

    int getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    DeepLink getDeepLink();

    DeepLink getQuickAppModel();

    int getModelType();

    String getName();

    String getAppIcon();

    String getMimeType();

    String getFilePath();

    void setFilePath(String filePath);

    boolean enablePause();

    boolean isNeedWifi();

    boolean isShowToast();

    boolean shouldDownloadWithPatchApply();

    String getStartToast();
}
