package com.ss.android.download.api.model;

/** Stand-in for the ad download SDK's host config (the host's app id). */
public class AdDownloadConfig {
    public String appId;

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdDownloadConfig build() {
            AdDownloadConfig config = new AdDownloadConfig();
            config.appId = appId;
            return config;
        }
    }
}
