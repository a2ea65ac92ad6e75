package com.ss.android.downloadlib.addownload.cache;

/**
 * Stand-in for the ad download SDK's jump result. Types: 1 deep link opened, 2 deep link not
 * opened, 3 app opened, 4 app not opened, 5 market opened, 6 market not opened.
 */
public class DownloadResult {
    private final int type;
    private final String url;
    private final String detail;

    public DownloadResult(int type, String url, String detail) {
        this.type = type;
        this.url = url;
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrls() {
        return url;
    }

    public String getDetail() {
        return detail;
    }

    public String getDescription() {
        return detail;
    }
}
