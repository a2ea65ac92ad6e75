package com.ss.android.downloadlib.addownload.cache;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad download SDK's compliance record of an app: what the detail pages show. */
public class DownloadInfo {
    public long downloadId;
    public String appName;
    public String versionName;
    public String developer;
    public String url;
    public List<Pair<String, String>> permissions = new ArrayList<>();
}
