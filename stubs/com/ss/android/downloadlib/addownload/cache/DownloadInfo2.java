package com.ss.android.downloadlib.addownload.cache;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad download SDK's compliance record with its ad and log fields. */
public class DownloadInfo2 extends DownloadInfo {
    public long adId;
    public String packageName;
    public String logExtra;
    public String extraData;
    public String title;
    public List<Pair<String, String>> pairs = new ArrayList<>();

    public long getAdId() {
        return adId;
    }

    /** The ad id a record is kept under: the ad's own id, else the download's. */
    public static long resolveAdId(long adId, long downloadId) {
        return adId > 0 ? adId : downloadId;
    }
}
