package com.ss.android.download.api.download;

/** Stand-in for the ad download SDK's event labels of a download. */
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getRefer();

    boolean isEnableV3Event();

    int getDownloadScene();

    void setDownloadScene(int scene);

    void setRefer(String refer);

    boolean isEnableClickEvent();

    String getClickItemTag();

    String getClickLabel();

    String getClickStartLabel();

    String getClickPauseLabel();

    String getClickContinueLabel();

    String getClickInstallLabel();

    String getStorageDenyLabel();
}
