package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

/** Stand-in for the ad download SDK's event labels: plain fields set by its builder. */
public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String refer;
    private boolean enableV3Event;
    private int downloadScene;
    private boolean enableClickEvent;
    private String clickItemTag;
    private String clickStartLabel;
    private String clickPauseLabel;
    private String clickContinueLabel;
    private String clickInstallLabel;
    private String clickOpenLabel;
    private String storageDenyLabel;

    public static class Builder {
        private final AdDownloadEventConfig config = new AdDownloadEventConfig();

        public Builder setClickButtonTag(String tag) {
            config.clickButtonTag = tag;
            return this;
        }

        public Builder setRefer(String refer) {
            config.refer = refer;
            return this;
        }

        public Builder setIsEnableV3Event(boolean enable) {
            config.enableV3Event = enable;
            return this;
        }

        public Builder setDownloadScene(int scene) {
            config.downloadScene = scene;
            return this;
        }

        public Builder setClickItemTag(String value) {
            config.clickItemTag = value;
            return this;
        }

        public Builder setClickStartLabel(String value) {
            config.clickStartLabel = value;
            return this;
        }

        public Builder setClickPauseLabel(String value) {
            config.clickPauseLabel = value;
            return this;
        }

        public Builder setClickContinueLabel(String value) {
            config.clickContinueLabel = value;
            return this;
        }

        public Builder setClickInstallLabel(String value) {
            config.clickInstallLabel = value;
            return this;
        }

        public Builder setClickOpenLabel(String value) {
            config.clickOpenLabel = value;
            return this;
        }

        public Builder setStorageDenyLabel(String value) {
            config.storageDenyLabel = value;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean enable) {
            config.enableClickEvent = enable;
            return this;
        }

        public Builder setIsEnableNoChargeClickEvent(boolean enable) {
            return this;
        }

        public AdDownloadEventConfig build() {
            return config;
        }
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    @Override
    public void setDownloadScene(int scene) {
        downloadScene = scene;
    }

    @Override
    public void setRefer(String refer) {
        this.refer = refer;
    }

    @Override
    public boolean isEnableClickEvent() {
        return enableClickEvent;
    }

    @Override
    public String getClickItemTag() {
        return clickItemTag;
    }

    /** The click label: the open label once the app can be opened, else the start label. */
    @Override
    public String getClickLabel() {
        return clickOpenLabel != null ? clickOpenLabel : clickStartLabel;
    }

    @Override
    public String getClickStartLabel() {
        return clickStartLabel;
    }

    @Override
    public String getClickPauseLabel() {
        return clickPauseLabel;
    }

    @Override
    public String getClickContinueLabel() {
        return clickContinueLabel;
    }

    @Override
    public String getClickInstallLabel() {
        return clickInstallLabel;
    }

    @Override
    public String getStorageDenyLabel() {
        return storageDenyLabel;
    }
}
