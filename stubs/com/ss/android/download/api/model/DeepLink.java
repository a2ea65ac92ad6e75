package com.ss.android.download.api.model;

/** Stand-in for the ad download SDK's deep link: the app's open url and its web fallback. */
public class DeepLink {
    private String openUrl;
    private String webUrl;
    private String backUrl;
    private long id;
    private String packageName;

    public DeepLink(String openUrl, String webUrl, String backUrl) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.backUrl = backUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
