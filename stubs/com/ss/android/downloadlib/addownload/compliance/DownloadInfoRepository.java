package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.cache.DownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadInfo2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the ad download SDK's compliance records, kept by ad id. */
public class DownloadInfoRepository {
    private static final DownloadInfoRepository INSTANCE = new DownloadInfoRepository();
    private final Map<Long, DownloadInfo2> records = new ConcurrentHashMap<>();

    public static DownloadInfoRepository getInstance() {
        return INSTANCE;
    }

    public void save(DownloadInfo2 info) {
        records.put(DownloadInfo2.resolveAdId(info.adId, info.downloadId), info);
    }

    public DownloadInfo2 queryDownloadInfo(long adId, long downloadId) {
        return records.get(DownloadInfo2.resolveAdId(adId, downloadId));
    }

    public DownloadInfo getDownloadInfo(long id) {
        return records.get(id);
    }

    public DownloadInfo get(long id) {
        return records.get(id);
    }
}
